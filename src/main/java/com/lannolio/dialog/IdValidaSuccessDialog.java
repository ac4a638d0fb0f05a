/*
 * Confirms a successful ID lookup with a single confirm action, which calls the listener if there
 * is one and then dismisses the dialog.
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
 * 身份证查询 成功弹出框
 *
 */
public class IdValidaSuccessDialog extends AlertDialog {

	Context mContext;

	private OnOkClickListener mOnOkClickListener;

	public IdValidaSuccessDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * The listener is passed here; the one-argument constructor leaves it null, and confirm then
	 * only closes the dialog.
	 */
	public IdValidaSuccessDialog(Context context, int theme,OnOkClickListener onOkClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnOkClickListener = onOkClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_id_valida_succee);
		Window dialogWindow = this.getWindow();
		// Sized to its content. No cancel button is wired, so apart from confirm the dialog relies
		// on the platform dialog's own cancel behaviour.
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// 确认
		TextView tvOk = (TextView) this.findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnOkClickListener != null)
					mOnOkClickListener.OnClick();
				dismiss();
			}
		});
	}

	/**
	 * Callback for the confirm action; it takes no arguments.
	 */
	public interface OnOkClickListener {
		public void OnClick();
	}
}
