/*
 * Shows product rows with name, picture, delivery, price, grade and specification. A badge marks
 * the product as hot, clearance or new, and is hidden when no flag is set. Pictures load through a
 * shared KJBitmap from absolute URLs that HttpClient builds from each pic path. Each inflated view
 * keeps a tagged ViewHolder so its children are looked up once.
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

/**
 * 商品列表adapter
 * 
 *
 */
public class NewProductAdapter extends BaseListAdapter<Product> {
	private final KJBitmap kjb = new KJBitmap();

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates item_product only when no tagged view is available to reuse.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_product, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Product product = mDatas.get(position);
		viewHolder.tvName.setText(product.getName());
		// The pic path is made absolute before KJBitmap loads it.
		kjb.display(viewHolder.ivPic,
				HttpClient.getAbsoluteApiUrl(product.getPic()));
		viewHolder.tvDelivery.setText(product.getDelivery());
		// "0.00" gives two decimals, e.g. 5 becomes "￥5.00" and 0.5 becomes "￥0.50".
		viewHolder.tvPrice.setText("￥" + new DecimalFormat("0.00").format(product.getPrice()));
		// The grade is shown after a fixed label.
		viewHolder.tvGrade.setText("等级："+product.getGrade());
		viewHolder.tvSpecification.setText(product.getSpecification());
		// The badge is made visible again first because a recycled row may have hidden it.
		viewHolder.ivProIden.setVisibility(View.VISIBLE);
		// The flags are checked in order hot, clear, new. For example, a product flagged both
		// clear and new shows only the clearance badge.
		if (product.getHot()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_hot_product);
		} else if (product.getClear()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_clear_product);
		} else if (product.getIsNew()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_new_product);
		} else {
			viewHolder.ivProIden.setVisibility(View.GONE);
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
		TextView tvSpecification ;
		TextView tvGrade;

		/**
		 * Each field is looked up once per inflated item_product view and reused while the view is
		 * recycled.
		 */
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
