/*
 * Shows a feedback thread. An item with non-empty content is drawn as the user's own message in
 * item_feedback_me. An item with empty content is drawn as a reply in item_feedback_reply. The two
 * layouts have different child views, so reuse checks that a recycled view's layout matches the
 * item's kind. Times are shown in "yyyy-MM-dd HH:mm" format with a suffix.
 */
package com.lannolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Feedback;
import com.lannolio.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 反馈Adapter
 * 
 *
 */
public class FeedbackAdapter extends BaseListAdapter<Feedback> {
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Feedback feedback = mDatas.get(position);
		// A holder with a null tvQuestionContent is taken to be a reply layout. If that does not
		// match whether this item's content is empty, a fresh view of the right layout is inflated
		// instead of reusing the old one.
		if (convertView == null || convertView.getTag() == null
				|| (((ViewHolder) convertView.getTag()).tvQuestionContent == null) != StringUtils.isEmpty(feedback.getContent())) {
			int resource = R.layout.item_feedback_reply;
			if (!StringUtils.isEmpty(feedback.getContent())) {
				resource = R.layout.item_feedback_me;
			}
			convertView = getLayoutInflater(parent.getContext()).inflate(
					resource, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new format object is made on every call.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try{
			// Empty content selects the reply branch, the same test that chose the layout, so the
			// holder fields used here were found in that layout.
			if (StringUtils.isEmpty(feedback.getContent())) {
				viewHolder.tvReplyContent.setText(feedback.getReplyContent());
				if (feedback.getReplyDate() != null) {
					viewHolder.tvReplyTime.setText(df.format(feedback.getReplyDate())
							+ " 回复");
				}
			} else {
				viewHolder.tvQuestionContent.setText(feedback.getContent());
				if (feedback.getAddTime() != null) {
					viewHolder.tvQuestionTime.setText(df.format(feedback.getAddTime())
							+ " 发送成功");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView tvReplyContent;
		TextView tvReplyTime;
		TextView tvQuestionContent;
		TextView tvQuestionTime;

		public ViewHolder(View view) {
			tvReplyContent = (TextView) view
					.findViewById(R.id.tv_reply_content);
			tvReplyTime = (TextView) view.findViewById(R.id.tv_reply_time);
			tvQuestionContent = (TextView) view
					.findViewById(R.id.tv_question_content);
			tvQuestionTime = (TextView) view
					.findViewById(R.id.tv_question_time);
		}
	}
}
