/*
 * Shows a list of addresses (name, address, mobile and a default tag) and, once showSelect is
 * called, lets the user pick exactly one of them. The pick is kept in mSelectedItem, which the row
 * renders both fill and read. While rows render, the first default address seen with mCheckedId at
 * 0 becomes the pick. A row whose id equals an id passed to showSelect(int) takes the pick
 * instead. Clicking the radio button, or the info area in selection mode, replaces the pick and
 * redraws. getSelectItem hands back the live list.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理列表Adapter
 * 
 *
 */
public class AddressAdapter extends BaseListAdapter<Address> {
	
	/**
	 * Never holds more than one address, because every add in this class comes right after a
	 * clear().
	 */
	private List<Address> mSelectedItem = new ArrayList<Address>();
	// 0: 普通模式, 1: 选择模式
	private int mMode = 0;
	/**
	 * 0 lets the first default address take the selection; -1 means the one-time preselection has
	 * already happened.
	 */
	private int mCheckedId = 0;

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view is reused only if it carries a ViewHolder tag; otherwise item_address is inflated
		// and tagged once.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_address, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final RadioButton rbtn = viewHolder.chkSelect;
		if (1 == mMode){
			viewHolder.chkSelect.setVisibility(View.VISIBLE);
			// Only in selection mode does tapping the info area select the row, by replacing the
			// pick and redrawing.
			viewHolder.llInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rbtn.setChecked(true);
					mSelectedItem.clear();
					mSelectedItem.add(mDatas.get(position));
					notifyDataSetChanged();
				}
			});
		}else{
			viewHolder.chkSelect.setVisibility(View.GONE);
		}
		
		Address address = mDatas.get(position);
		viewHolder.tvName.setText(address.getName());
		viewHolder.tvAddr.setText(address.getAddress());
		viewHolder.tvMobile.setText(address.getMobile());
		if (address.getIsDefault() == true) {
			viewHolder.tvIsDef.setVisibility(View.VISIBLE);
			// Only while no preselection has happened, so later redraws do not undo a user's pick
			// by reselecting the default.
			if (mCheckedId == 0) {
				mSelectedItem.clear();
				mSelectedItem.add(mDatas.get(position));
				mCheckedId = -1;
			}
		}else{
			viewHolder.tvIsDef.setVisibility(View.GONE);
		}
		// A requested id wins over the default. For example, after showSelect(7) mCheckedId is 7,
		// not 0, so the default row is skipped and the row with id 7 becomes the pick.
		if (mCheckedId == mDatas.get(position).getId()) {
			mSelectedItem.clear();
			mSelectedItem.add(mDatas.get(position));
			mCheckedId = -1;
		}
		// A recycled row may still be checked, so it is unchecked here and then rechecked only if
		// it holds the pick.
		viewHolder.chkSelect.setChecked(false);
		viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectedItem.clear();
				mSelectedItem.add(mDatas.get(position));
				notifyDataSetChanged();
			}
		});
		// The box ends up checked only when the single picked address has this row's id.
		if (1 == mSelectedItem.size()) {
			int index = -1;
			for (index = 0; index < mDatas.size(); index++) {
				if (mSelectedItem.get(0).getId() == mDatas.get(position).getId()) {
					viewHolder.chkSelect.setChecked(true);
				} else {
					viewHolder.chkSelect.setChecked(false);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvMobile;
		TextView tvAddr;
		TextView tvIsDef;
		RadioButton chkSelect;
		LinearLayout llInfo;

		public ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
			tvAddr = (TextView) view.findViewById(R.id.tv_addr);
			tvIsDef = (TextView) view.findViewById(R.id.tv_is_def);
			chkSelect = (RadioButton) view.findViewById(R.id.chk_select);
			llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
		}
	}

	public void showSelect(){
		mMode = 1;
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the id first so the redraw that showSelect() triggers can preselect that address.
	 */
	public void showSelect(int checkedId){
		mCheckedId = checkedId;
		showSelect();
	}
	
	public List<Address> getSelectItem() {
		return mSelectedItem;
	}
}
