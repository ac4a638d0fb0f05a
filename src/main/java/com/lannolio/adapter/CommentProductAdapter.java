/*
 * Shows each CommentPro as a row with its name and picture. The picture is loaded from the
 * absolute URL that HttpClient builds from the item's pic path. One KJBitmap instance serves every
 * row, and each inflated view keeps a tagged ViewHolder so that its child lookups run only once.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.CommentPro;

import org.kymjs.kjframe.KJBitmap;

/**
 * 商品推荐
 * 
 * 
 */
public class CommentProductAdapter extends BaseListAdapter<CommentPro> {
	private final KJBitmap kjb = new KJBitmap();

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates item_comment_pro only when there is no view to reuse or the view has no holder
		// tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_comment_pro, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CommentPro commentPro = mDatas.get(position);
		viewHolder.tvName.setText(commentPro.getName());
		// The pic value is turned into an absolute URL before KJBitmap loads it into the image
		// view.
		kjb.display(viewHolder.ivPic,
				HttpClient.getAbsoluteApiUrl(commentPro.getPic()));
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivPic;

		public ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_pro_name);
			ivPic = (ImageView) view.findViewById(R.id.iv_pro_img);
		}
	}
}
