/*
 * Shows an editable reason field prefilled with the text passed to the constructor, and hands the
 * entered text to a callback on save. onCreate loads the layout, sizes the window, fills the field
 * from mContent and wires the two buttons. Save checks for empty input: if empty it shows a toast
 * and stays open, otherwise it calls the listener and then dismisses. Cancel only dismisses.
 * mContent is read only in onCreate, so the starting text has to be given through the constructor.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.util.StringUtils;

/**
 * 填写申请原因描述的对话框
 *
 */
public class LossDialog extends AlertDialog {

    Context mContext;

    private OnSaveClickListener mOnSaveClickListener;

    EditText etContent;

    /**
     * Starting text for the field; it stays null with the one-argument constructor, and
     * TextView.setText(null) then shows an empty field.
     */
    String mContent;

    /**
     * 点击保存按钮的回调接口，
     */
    public static interface OnSaveClickListener {
        /**
         * Gets the field text exactly as typed, and only after StringUtils.isEmpty has rejected
         * empty input.
         */
        void OnClick(String content);

    }


    public LossDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor sets the save listener; with the one-argument constructor save only
     * closes the dialog.
     */
    public LossDialog(Context context, int theme, String content, OnSaveClickListener onSaveClickListener) {
        super(context, theme);
        mContext = context;
        mContent = content;
        mOnSaveClickListener = onSaveClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loss);
        Window window = this.getWindow();
        // Sizes the window to its layout instead of the theme's default dialog width.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog keeps the keyboard from a window it built without a text field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setText(mContent);

        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString();
                // Empty input keeps the dialog open so the user can type a reason; nothing is
                // passed on.
                if (StringUtils.isEmpty(content)) {
                    AppContext.showToastShort("请输入申请原因描述");
                } else {
                    // The callback runs before dismiss(), so the listener still sees the dialog
                    // showing.
                    if (mOnSaveClickListener != null)
                        mOnSaveClickListener.OnClick(content);
                    dismiss();
                }
            }
        });

        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the edit without calling the listener.
                dismiss();
            }
        });
    }

}
