/*
 * Shows an ID lookup error message with resubmit and cancel actions. The message comes from the
 * four-argument constructor and is set in onCreate. Resubmit calls the listener if there is one
 * and then closes the dialog; cancel only closes it. No setter exists for the message, so showing
 * a different text needs a new instance.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.lannolio.R;

/**
 * 身份证查询 错误弹出框
 *
 */
public class IdValidaFailureDialog extends AlertDialog {

	Context mContext;
	String mMessage;

	private OnResubmitClickListener mOnResubmitClickListener;

	public IdValidaFailureDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only this constructor sets the message and the listener; the one-argument constructor leaves
	 * both null, and resubmit then only closes the dialog.
	 */
	public IdValidaFailureDialog(Context context, int theme, String message,
			OnResubmitClickListener onResubmitClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnResubmitClickListener = onResubmitClickListener;
		this.mMessage = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_id_valida_failure);
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView tvMessage = (TextView) this.findViewById(R.id.tv_message);
		// A null message, as with the one-argument constructor, leaves the text empty.
		tvMessage.setText(mMessage);
		
		TextView tvResubmit = (TextView) this.findViewById(R.id.tv_resubmit);
		tvResubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnResubmitClickListener != null)
					mOnResubmitClickListener.OnClick();
				// The dialog is dismissed whether or not a listener was set.
				dismiss();
			}
		});

		TextView tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * This is separate from BuyFailureDialog's interface of the same name, so each dialog needs
	 * its own listener type.
	 */
	public interface OnResubmitClickListener {
		public void OnClick();
	}
	
}
