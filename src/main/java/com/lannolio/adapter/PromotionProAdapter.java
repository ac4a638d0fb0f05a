/*
 * Fills one row per promotional product with name, promotion image, promotion type, price and a
 * struck-through market price. Rows are recycled through a ViewHolder kept in each view's tag, and
 * the image path is resolved to a full API URL before KJBitmap loads it.
 */
package com.lannolio.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.PromotionPro;

import java.text.DecimalFormat;

import org.kymjs.kjframe.KJBitmap;

public class PromotionProAdapter extends BaseListAdapter<PromotionPro> {

    private final KJBitmap kjb = new KJBitmap();

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view without a holder tag is inflated fresh; a tagged one reuses its holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.item_promotion_pro, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PromotionPro pro = mDatas.get(position);
        vh.tvName.setText(pro.getName());
        kjb.display(vh.ivPic,
                HttpClient.getAbsoluteApiUrl(pro.getPromoImg()));

        vh.tvPromoType.setText(" " + pro.getPromoType());
        // Both prices use "0.00", so 9.9 gives "9.90" and 0.8 gives "0.80". No currency sign is
        // added here.
        vh.tvPrice.setText(String.valueOf(new DecimalFormat("0.00").format(pro
                .getPrice())));
        vh.tvMarketPrice.setText(String.valueOf(new DecimalFormat("0.00")
                .format(pro.getMarketPrice())));
        // setFlags sets the paint's flag word to exactly this value rather than adding to it, and
        // it is applied again on every bind.
        vh.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivPic;
        TextView tvPromoType;
        TextView tvPrice;
        TextView tvMarketPrice;

        public ViewHolder(View view) {
            // The name and image fields map to this layout's tv_pro_name and iv_pro_img ids.
            tvName = (TextView) view.findViewById(R.id.tv_pro_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pro_img);
            tvPromoType = (TextView) view.findViewById(R.id.tv_promo_type);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
        }
    }
}
