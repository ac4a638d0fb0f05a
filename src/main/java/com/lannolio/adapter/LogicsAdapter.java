/*
 * Shows a list of shipment tracking entries. Each row shows the entry's name with its add time and
 * a status icon chosen by the row's position. Icons are loaded through the Context passed to the
 * constructor.
 */
package com.lannolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.LogicsItem;
import com.lannolio.util.StringUtils;

/**
 * Needs the constructor that takes a Context, because getRealView reads drawables through that
 * context.
 */
public class LogicsAdapter extends BaseListAdapter<LogicsItem> {

	Context context;
	public LogicsAdapter(Context context){
		this.context = context;
	}
	@Override
	public View getRealView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		if (convertView != null && convertView.getTag()!= null) {
			vh = (ViewHolder) convertView.getTag();
		}else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_logics,null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		LogicsItem item = mDatas.get(position);
		// The name comes first, with the formatted add time on a second line in parentheses.
		vh.tvName.setText(item.getName()+"\n("+StringUtils.getDateString(item.getAddTime())+")");
		// Position 0 gets the start icon, 1 the deliver icon, the last row the end icon and all
		// others the site icon. The first two checks win, so a two-item list shows start and
		// deliver with no end icon. A four-item list shows start, deliver, site, end.
		if (position == 0) {
			vh.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_logic_start));
		}else if(1 == position) {
			vh.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_logic_deliver));
		}else if(mDatas.size()-1 == position) {
			vh.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_logic_end));
		}else {
			vh.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_logic_site));
		}
	
		return convertView;
	}
	static class ViewHolder {
		TextView tvName;
		ImageView ivState;

		public ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			ivState = (ImageView) view.findViewById(R.id.iv_state);
		}
	}
}
