/*
 * Shows hot-selling products with name and picture, loaded from an absolute URL that HttpClient
 * builds. A single badge image marks the product as hot, clearance or new. The badge is hidden
 * when none of these flags is set. Each inflated view keeps a tagged ViewHolder, and one KJBitmap
 * instance loads every picture.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.HotPro;

import org.kymjs.kjframe.KJBitmap;

/**
 * 热销商品adapter
 * 
 *
 */
public class HotProductAdapter extends BaseListAdapter<HotPro> {
	private final KJBitmap kjb = new KJBitmap();

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_hot_pro, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HotPro hotPro = mDatas.get(position);
		viewHolder.tvName.setText(hotPro.getName());
		kjb.display(viewHolder.ivPic,
				HttpClient.getAbsoluteApiUrl(hotPro.getPic()));
		// The badge is made visible first because a recycled row may have hidden it.
		viewHolder.ivProIden.setVisibility(View.VISIBLE);
		// The checks run in order hot, clear, new. For example, a product that is both hot and new
		// shows only the hot badge.
		if (hotPro.getHot()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_hot_product);
		} else if (hotPro.getClear()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_clear_product);
		} else if (hotPro.getIsNew()) {
			viewHolder.ivProIden.setImageResource(R.mipmap.ic_new_product);
		} else {
			viewHolder.ivProIden.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivPic;
		ImageView ivProIden;

		public ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_pro_name);
			ivPic = (ImageView) view.findViewById(R.id.iv_pro_img);
			ivProIden = (ImageView) view.findViewById(R.id.iv_pro_iden);
		}
	}
}
