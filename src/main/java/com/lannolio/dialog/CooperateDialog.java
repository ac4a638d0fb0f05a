/*
 * Collects a cooperation request as free text that asks for contact details, and hands it to a
 * listener. onCreate inflates the layout, sizes the window and lets the soft keyboard appear for
 * the text field. Save reads the field: empty input shows a short toast and keeps the dialog open,
 * and any other input goes to the listener before the dialog closes. Cancel closes without reading
 * the field.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.util.StringUtils;

/**
 * 
 * 合作需求
 * 
 */
public class CooperateDialog extends AlertDialog {

	Context mContext;
	private OnOkClickListener mOnOkClickListener;
	
	/**
	 * Kept as a field so the save handler can read it at click time; it is null until onCreate
	 * runs.
	 */
	EditText etContent;

	public CooperateDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only this constructor sets the listener; the one-argument constructor leaves it null, and
	 * save then only closes the dialog.
	 */
	public CooperateDialog(Context context, int theme, OnOkClickListener onOkClickListener) {
		super(context, theme);
		this.mContext = context;
		this.mOnOkClickListener = onOkClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_cooperate);
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// AlertDialog keeps the keyboard from a window it built without a text field.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		etContent = (EditText) this.findViewById(R.id.et_content);
		// 确定
		TextView tvSave = (TextView) this.findViewById(R.id.tv_save);
		tvSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read when save is pressed, not earlier, so it holds the latest typed text.
				String content = etContent.getText().toString();
				if (StringUtils.isEmpty(content)) {
					// The dialog stays open in this branch, so the user can add contact details
					// and press save again.
					AppContext.showToastShort("请输入您的联系方式，便于我们联系您。");
				} else {
					if (mOnOkClickListener != null)
						mOnOkClickListener.OnClick(content);
					dismiss();
				}
			}
		});
		
		// 取消
		TextView tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Receives the entered text, which has already passed the emptiness check in the save handler.
	 */
	public interface OnOkClickListener {
		public void OnClick(String content);
	}
}
