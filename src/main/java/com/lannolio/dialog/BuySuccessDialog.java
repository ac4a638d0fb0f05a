/*
 * Shows a purchase success dialog with two follow-up actions, shop and pay. onCreate inflates the
 * layout, sizes the window to its content and wires both buttons. Each action calls its listener
 * if one was given and then dismisses, so the dialog never stays open after a choice.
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
public class BuySuccessDialog extends AlertDialog {

	Context mContext;

	private OnPayClickListener mOnPayClickListener;
	private OnShopClickListener mOnShopClickListener;

	public BuySuccessDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Both listeners are supplied here; the one-argument constructor leaves them null, and each
	 * action then only closes the dialog.
	 */
	public BuySuccessDialog(Context context, int theme,
			OnShopClickListener onShopClickListener,
			OnPayClickListener onPayClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnShopClickListener = onShopClickListener;
		this.mOnPayClickListener = onPayClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_buy_succee);
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both views are looked up after setContentView; a layout without these ids would give
		// null here and the listener calls below would fail.
		TextView tvShop = (TextView) this.findViewById(R.id.tv_shop);
		TextView tvPay = (TextView) this.findViewById(R.id.tv_pay);
		tvShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnShopClickListener != null)
					mOnShopClickListener.OnClick();
				// Runs even when there is no listener, so the button always closes the dialog.
				dismiss();
			}
		});
		tvPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnPayClickListener != null)
					mOnPayClickListener.OnClick();
				dismiss();
			}
		});
	}

	/**
	 * Callback for the shop action; the pay interface below has the same shape.
	 */
	public interface OnShopClickListener {
		public void OnClick();
	}

	public interface OnPayClickListener {
		public void OnClick();
	}
}
