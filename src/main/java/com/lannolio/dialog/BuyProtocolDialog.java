/*
 * Shows a purchase agreement as scrollable HTML text, with confirm and cancel actions. onCreate
 * parses the content string from the four-argument constructor with Html.fromHtml. Confirm calls
 * the ok listener and then closes the dialog; cancel only closes it.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.lannolio.R;

/**
 * 采购协议dialog
 *
 */
public class BuyProtocolDialog extends AlertDialog {

	Context mContext;
	String mContent;

	private OnOkClickListener mOnOkClickListener;
	private OnNoClickListener mOnNoClickListener;

	public BuyProtocolDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public BuyProtocolDialog(Context context, int theme, String content,
			OnOkClickListener onOkClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnOkClickListener = onOkClickListener;
		this.mContent = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_buy_protocol);
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView tvContent = (TextView) this.findViewById(R.id.tv_content);
		// Lets the text scroll inside its own view when the agreement is longer than the space the
		// dialog gives it.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Markup in the content is rendered as formatting instead of being shown as tags.
		tvContent.setText(Html.fromHtml(mContent));

		//确认
		TextView tvOk = (TextView) this.findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no null check here, so this dialog must be built with the four-argument
				// constructor and a non-null listener before confirm is pressed.
				mOnOkClickListener.OnClick();
				dismiss();
			}
		});
		//不确认
		TextView tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public interface OnOkClickListener {
		public void OnClick();
	}

	public interface OnNoClickListener {
		public void OnClick();
	}

}
