/*
 * Fills one row per product with name, picture, delivery note, price, grade, specification and one
 * corner badge. The price reads 面谈 when getInterview() is true and a two-decimal amount otherwise.
 * The badge is chosen by a fixed priority of getHot, then getClear, then getIsNew, and is hidden
 * when none is true. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Product;

import java.text.DecimalFormat;

import org.kymjs.kjframe.KJBitmap;

public class ProductAdapter extends BaseListAdapter<Product> {

    private final KJBitmap kjb = new KJBitmap();

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view without a holder tag is inflated fresh; a tagged one reuses its holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.item_product, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Product product = mDatas.get(position);
        vh.tvName.setText(product.getName());
        kjb.display(vh.ivPic, HttpClient.getAbsoluteApiUrl(product.getPic()));
        // The delivery value is followed by " 发货", so "48h" becomes "48h 发货".
        vh.tvDelivery.setText(product.getDelivery() + " 发货");
        if (product.getInterview()) {
            vh.tvPrice.setText("面谈");
        } else {
            // e.g. 120 gives "￥120.00" and 7.5 gives "￥7.50".
            vh.tvPrice.setText("￥"
                    + new DecimalFormat("0.00").format(product.getPrice()));
        }
        vh.tvGrade.setText("等级："+product.getGrade());
        vh.tvSpecification.setText(product.getSpecification());

        // a recycled row may have had the badge hidden
        vh.ivProIden.setVisibility(View.VISIBLE);
        // Only the first true flag picks the icon, so a product that is both hot and new shows the
        // hot badge.
        if (product.getHot()) {
            vh.ivProIden.setImageResource(R.mipmap.ic_hot_product);
        } else if (product.getClear()) {
            vh.ivProIden.setImageResource(R.mipmap.ic_clear_product);
        } else if (product.getIsNew()) {
            vh.ivProIden.setImageResource(R.mipmap.ic_new_product);
        } else {
            vh.ivProIden.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivPic;
        ImageView ivPriceDown;
        TextView tvPrice;
        TextView tvDelivery;
        ImageView ivProIden;
        TextView tvSpecification;
        TextView tvGrade;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            ivPriceDown = (ImageView) view.findViewById(R.id.iv_price_down);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
            ivProIden = (ImageView) view.findViewById(R.id.iv_pro_iden);
            tvSpecification = (TextView) view.findViewById(R.id.tv_specification);
            tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        }
    }
}
