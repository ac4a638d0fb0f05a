/*
 * Full-screen dialog that shows an ID card photo template: a title, an image from a drawable
 * resource and a remark, all passed to the five-argument constructor. onCreate makes the window
 * opaque, stretches it over the whole screen and fills the three views. The close icon is the only
 * action.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolio.R;

/**
 * 身份证拍摄模板弹出框
 *
 */
public class IdTempDialog extends AlertDialog {

	Context mContext;
	String mTitle;
	String mRemark;
	/**
	 * Drawable resource id of the template picture, passed to setImageResource.
	 */
	int mPicId;

	public IdTempDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public IdTempDialog(Context context, int theme, String title, int picId, String remark) {
		super(context, theme);
		this.mContext = context;
		this.mTitle = title;
		this.mPicId = picId;
		this.mRemark = remark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_id_temp);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// An alpha of 1 makes the window fully opaque.
		lp.alpha = 1;
		dialogWindow.setAttributes(lp);
		// Match parent in both directions fills the screen, unlike the wrap-content dialogs.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
		tvTitle.setText(mTitle);
		
		ImageView ivPic = (ImageView) this.findViewById(R.id.iv_pic);
		ivPic.setImageResource(mPicId);
		
		TextView tvRemark = (TextView) this.findViewById(R.id.tv_remark);
		tvRemark.setText(mRemark);
		
		ImageView ivClose = (ImageView) this.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
