/*
 * Shows messages with a title and HTML content, and supports a multi-select mode with check boxes.
 * Selected messages are tracked in mSelectedItem by id. checkAll and clearAll set checkState, and
 * each row render then adds or removes its own message accordingly. A tap on a box toggles that
 * message and resets checkState to 0, so bulk mode stops reapplying. hideSelect leaves selection
 * mode and empties the selection.
 */
package com.lannolio.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表Adapter
 * 
 */
public class MessageAdapter extends BaseListAdapter<Message> {
	
	/**
	 * Membership is decided by comparing message ids, not object identity.
	 */
	private List<Message> mSelectedItem = new ArrayList<Message>();
	// 0: 普通模式, 1: 选择模式
	private int mMode = 0;
	// 1: 全选, -1: 全部取消, 0: 无
	private int checkState = 0;

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_message, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Message message = mDatas.get(position);
		
		if (message.getIsRead() == true) {
			viewHolder.tvTitle.setText(message.getTitle());
		}else {
			// An unread title gets an img tag whose src is the drawable's resource id. The
			// ImageGetter parses that id back to an int, loads the drawable and sizes it to its
			// intrinsic bounds so it shows inline.
			viewHolder.tvTitle.setText(Html.fromHtml(message.getTitle()+"<img src=\"" + R.mipmap.ic_new_msg + "\">",new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
					Drawable d = AppContext.getInstance().getResources().getDrawable(id);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					return d;
				}
			}, null));
		}
		// Content is always rendered as HTML.
		viewHolder.tvContent.setText(Html.fromHtml(message.getContent()));
		if (1 == mMode){
			viewHolder.chkSelect.setVisibility(View.VISIBLE);
		}else{
			viewHolder.chkSelect.setVisibility(View.GONE);
		}
		
		if (1 == checkState) {
			viewHolder.chkSelect.setChecked(true);
			// The loop cannot run over an empty list, so that case adds directly.
			if (mSelectedItem.size() == 0) {
				mSelectedItem.add(message);
			}else {
				// The message is added when the last index is reached without an id match; a match
				// breaks out first, so no message is added twice.
				int index = -1;
				for (index = 0; index < mSelectedItem.size(); index++) {
					if (mSelectedItem.get(index).getId() == message.getId()) {
						break;
					}
					if (index == mSelectedItem.size()-1) {
						mSelectedItem.add(message);
					}
				}
			}
		}else if (-1 == checkState) {
			viewHolder.chkSelect.setChecked(false);
			int index;
			for (index = 0; index < mSelectedItem.size(); index++) {
				if (mSelectedItem.get(index).getId() == message.getId()) {
					mSelectedItem.remove(index);
					break;
				}
			}
		}
		
		int index;
		// Decides the box from membership; a recycled row starts unchecked.
		viewHolder.chkSelect.setChecked(false);
		for (index = 0; index < mSelectedItem.size(); index++) {
			if (mSelectedItem.get(index).getId() == message.getId()) {
				viewHolder.chkSelect.setChecked(true);
				break;
			}else if(index == mSelectedItem.size()-1){
				viewHolder.chkSelect.setChecked(false);
			}
		}
		viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = -1;
				// A click on an already selected message only removes it, ends the bulk select-all
				// mode so later renders do not re-add it, and returns, whatever the box state.
				for (index = 0; index < mSelectedItem.size(); index++) {
					if (mSelectedItem.get(index).getId() == message.getId()) {
						checkState = 0;
						mSelectedItem.remove(index);
						return;
					}
				}
				// Only a box that ends up checked adds the message; an unchecked tap on an
				// unselected message changes nothing.
				CheckBox chk = (CheckBox)v;
				if (chk.isChecked() ) {
					checkState = 0;
					mSelectedItem.add(message);
				}
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		CheckBox chkSelect;

		public ViewHolder(View view) {
			tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			chkSelect = (CheckBox) view.findViewById(R.id.chk_select);
		}
	}

	public void showSelect(){
		mMode = 1;
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the selection but leaves checkState unchanged.
	 */
	public void hideSelect(){
		mMode = 0;
		mSelectedItem.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Takes effect through the redraw, as each row adds its own message.
	 */
	public void checkAll(){
		checkState = 1;
		notifyDataSetChanged();
	}
	
	public void clearAll(){
		checkState = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list, so later changes by the adapter show through it.
	 */
	public List<Message> getSelectItem() {
		return mSelectedItem;
	}
}
