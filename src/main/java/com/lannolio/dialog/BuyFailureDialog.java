/*
 * Shows a purchase failure message in a dialog sized to its content, with resubmit and cancel
 * actions. The message passed to the four-argument constructor is put on screen when onCreate
 * builds the view. Resubmit calls the listener if there is one and then closes the dialog; cancel
 * only closes it. Both actions dismiss the dialog, so a caller who wants another attempt must
 * create and show a new one.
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
 * 采购结果 开发信息登记
 *
 */
public class BuyFailureDialog extends AlertDialog {

	/**
	 * Stored, but not read by this class.
	 */
	Context mContext;
	String mMessage;

	private OnResubmitClickListener mOnResubmitClickListener;

	public BuyFailureDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only this constructor sets the message and the listener; with the one-argument constructor
	 * both stay null and resubmit only closes the dialog.
	 */
	public BuyFailureDialog(Context context, int theme, String message,
			OnResubmitClickListener onResubmitClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnResubmitClickListener = onResubmitClickListener;
		this.mMessage = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content must be set before any findViewById call, or the lookups below return null.
		setContentView(R.layout.dialog_buy_failure);
		Window dialogWindow = this.getWindow();
		// Sizes the window to its content in both directions.
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView tvMessage = (TextView) this.findViewById(R.id.tv_message);
		// A null message leaves the text view empty.
		tvMessage.setText(mMessage);
		
		TextView tvResubmit = (TextView) this.findViewById(R.id.tv_resubmit);
		tvResubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnResubmitClickListener != null)
					mOnResubmitClickListener.OnClick();
				// Runs after the callback, so the callback runs while the dialog is still showing.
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
	 * Callback for the resubmit action; it takes no arguments.
	 */
	public interface OnResubmitClickListener {
		public void OnClick();
	}
	
}
