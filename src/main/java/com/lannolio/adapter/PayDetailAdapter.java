/*
 * Fills one compact row per order detail item with name, price and quantity, recycling rows
 * through a ViewHolder kept in each view's tag. Unlike OrderDetailAdapter, it shows no picture,
 * specification or grade.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.OrderDetail;

import java.text.DecimalFormat;

import org.kymjs.kjframe.KJBitmap;

public class PayDetailAdapter extends BaseListAdapter<OrderDetail> {

    private final KJBitmap kjb = new KJBitmap();

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view without a holder tag is inflated fresh; a tagged one reuses its holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.item_pay_detail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        OrderDetail orderDetail = mDatas.get(position);
        vh.tvProName.setText(orderDetail.getProduct());
        // Two fixed decimals, e.g. 15 gives "￥15.00".
        vh.tvPrice.setText("￥"
                + new DecimalFormat("0.00").format(orderDetail.getPrice()));
        // There is no space after X or before the unit, so 2 and "box" give "X2box".
        vh.tvNum.setText("X" + String.valueOf(orderDetail.getNum())
                + orderDetail.getUnit());

        return convertView;
    }

    static class ViewHolder {
        TextView tvProName;
        TextView tvPrice;
        TextView tvNum;

        public ViewHolder(View view) {
            tvProName = (TextView) view.findViewById(R.id.tv_pro_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
