/*
 * Fills one row per order detail item with product name, picture, price, quantity with unit,
 * specification and grade. Rows are recycled through a ViewHolder kept in each view's tag. The
 * picture path is turned into a full API URL and loaded by the adapter's KJBitmap.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.OrderDetail;

import java.text.DecimalFormat;

import org.kymjs.kjframe.KJBitmap;

public class OrderDetailAdapter extends BaseListAdapter<OrderDetail> {

    /**
     * One loader per adapter; OrderAdapter builds a new OrderDetailAdapter, and so a new loader,
     * for every order row it binds.
     */
    private final KJBitmap kjb = new KJBitmap();

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view without a holder tag is inflated fresh; a tagged one reuses its holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.item_order_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        OrderDetail orderDetail = mDatas.get(position);
        vh.tvProName.setText(orderDetail.getProduct());
        kjb.display(vh.ivPic,
                HttpClient.getAbsoluteApiUrl(orderDetail.getPic()));
        // Prices use "0.00", so 8 is shown as "￥8.00" and 0.25 as "￥0.25".
        vh.tvPrice.setText("￥"
                + new DecimalFormat("0.00").format(orderDetail.getPrice()));
        // Quantity and unit are joined without a space, e.g. 3 and "kg" give "X 3kg".
        vh.tvNum.setText("X " + orderDetail.getNum() + orderDetail.getUnit());
        vh.tvSpecification.setText(orderDetail.getSpecification());
        vh.tvGrade.setText("等级："+orderDetail.getGrade());

        return convertView;
    }

    static class ViewHolder {
        TextView tvProName;
        ImageView ivPic;
        TextView tvNum;
        TextView tvPrice;
        TextView tvSpecification;
        TextView tvGrade;

        public ViewHolder(View view) {
            tvProName = (TextView) view.findViewById(R.id.tv_pro_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvSpecification = (TextView) view.findViewById(R.id.tv_specification);
            tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        }
    }
}
