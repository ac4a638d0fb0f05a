/*
 * Shows favorite products with name, picture, delivery, grade and specification. Prices are
 * formatted to two decimals. For items priced by interview, a text label replaces the price, and
 * the comparison icon and favPrice block are hidden. Otherwise an icon shows how price compares
 * with favPrice. removeItem drops a row from the backing list and redraws.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Favorite;

import java.text.DecimalFormat;

import org.kymjs.kjframe.KJBitmap;

/**
 * 收藏商品adapter
 * 
 *
 */
public class FavoriteAdapter extends BaseListAdapter<Favorite> {
	private final KJBitmap kjb = new KJBitmap();

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			// A reused view keeps its ViewHolder tag; a new item_favorite view is inflated and
			// tagged only when none is available.
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_favorite, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Favorite favorite = mDatas.get(position);
		viewHolder.tvName.setText(favorite.getName());
		kjb.display(viewHolder.ivPic,
				HttpClient.getAbsoluteApiUrl(favorite.getPic()));
		// The delivery value is followed by a fixed suffix.
		viewHolder.tvDelivery.setText(favorite.getDelivery() + " 发货");
		// Interview-priced items show a text label instead of a number. Both the icon and the
		// favPrice block are hidden, so a recycled row does not keep showing them.
		if (favorite.getInterview() == true) {
			viewHolder.tvPrice.setText("面谈");
			viewHolder.ivPriceDown.setVisibility(View.GONE);
			viewHolder.flFavPrice.setVisibility(View.GONE);
		}else{

			// "0.00" always prints two decimals, e.g. 0.5 becomes "0.50" and 12.3 becomes "12.30".
			viewHolder.tvPrice.setText(new DecimalFormat("0.00").format(favorite
					.getPrice()));

			viewHolder.tvFavPrice.setText(new DecimalFormat("0.00")
					.format(favorite.getFavPrice()));
			// The comparison icon and favPrice block appear only when the two prices differ.
			if(favorite.getPrice() != favorite.getFavPrice()){
				// A price above favPrice shows the up icon and a price below it shows the down
				// icon. For example, price 12 and favPrice 10 shows the up icon.
				if (favorite.getPrice()>favorite.getFavPrice()) {
					viewHolder.ivPriceDown.setImageResource(R.mipmap.ic_price_up);
				}else{
					viewHolder.ivPriceDown
					.setImageResource(R.mipmap.ic_price_down);	
				}
				viewHolder.ivPriceDown.setVisibility(View.VISIBLE);
				viewHolder.flFavPrice.setVisibility(View.VISIBLE);

			}else {
				viewHolder.ivPriceDown.setVisibility(View.GONE);
				viewHolder.flFavPrice.setVisibility(View.GONE);
			}
		}
		// The grade is shown after a fixed label.
		viewHolder.tvGrade.setText("等级：" + favorite.getGrade());
		viewHolder.tvSpecification.setText(favorite.getSpecification());
		return convertView;
	}

	/**
	 * Removes from mDatas by index and redraws; the position must be within the list bounds.
	 */
	public void removeItem(int position) {
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivPic;
		ImageView ivPriceDown;
		TextView tvPrice;
		TextView tvDelivery;
		TextView tvFavPrice;
		FrameLayout flFavPrice;
		TextView tvSpecification;
		TextView tvGrade;

		public ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			ivPic = (ImageView) view.findViewById(R.id.iv_pic);
			ivPriceDown = (ImageView) view.findViewById(R.id.iv_price_down);
			tvPrice = (TextView) view.findViewById(R.id.tv_price);
			tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
			tvFavPrice = (TextView) view.findViewById(R.id.tv_fav_price);
			flFavPrice = (FrameLayout) view.findViewById(R.id.fl_fav_price);
			tvSpecification = (TextView) view
					.findViewById(R.id.tv_specification);
			tvGrade = (TextView) view.findViewById(R.id.tv_grade);
		}
	}
}
