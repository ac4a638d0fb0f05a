/*
 * Dialog for a forgotten password, with a call area and a close icon. A click on the bottom area
 * goes to a standard DialogInterface listener, which receives this dialog and 0 as the which
 * value, and then the dialog is dismissed. The close icon only dismisses it.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannolio.R;

/**
 * 忘记密码的弹出框
 *
 */
public class ForgetDialog extends AlertDialog {

	Context mContext;
	String mTel;

	/**
	 * Uses the platform listener type, so callers can pass an existing
	 * DialogInterface.OnClickListener.
	 */
	DialogInterface.OnClickListener mOnOkClickListener;

	public ForgetDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * The tel value is stored but not read in the code shown; the listener is given here, and
	 * without it the call area only closes the dialog.
	 */
	public ForgetDialog(Context context, int theme, String tel,DialogInterface.OnClickListener onOkClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mTel = tel;
		this.mOnOkClickListener = onOkClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_forget);
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// The whole bottom layout acts as the call button, not a single view inside it.
		LinearLayout llCall = (LinearLayout) this.findViewById(R.id.ll_bottom);
		llCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//打电话
				if (mOnOkClickListener != null)
					mOnOkClickListener.onClick(ForgetDialog.this, 0);
				dismiss();
			}
		});
		
		// The close icon dismisses without calling the listener.
		ImageView btnClose = (ImageView) this.findViewById(R.id.iv_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
