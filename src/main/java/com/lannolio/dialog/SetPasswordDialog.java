/*
 * Asks for a password in an empty field and passes non-empty input to a callback. onCreate loads
 * the layout, fits the window to its content and attaches a handler only to the save button. Empty
 * input shows a toast. Otherwise the listener gets the text, and the dialog stays open, since
 * nothing here calls dismiss().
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
 * 设置密码
 *
 */
public class SetPasswordDialog extends AlertDialog {

    Context mContext;

    /**
     * Null with the one-argument constructor, in which case save with text has no effect.
     */
    OnSaveClickListener mOnSaveClickListener;

    /**
     * Unlike the other edit dialogs, this field is never filled in from outside, so it starts
     * empty.
     */
    EditText etPassword;

    /**
     * 点击保存按钮的回调接口，
     */
    public static interface OnSaveClickListener {
        void OnClick(String password);
    }

    public SetPasswordDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor sets the listener; with the one-argument constructor a non-empty save
     * does nothing.
     */
    public SetPasswordDialog(Context context, int theme, OnSaveClickListener onSaveClickListener) {
        super(context, theme);
        mContext = context;
        mOnSaveClickListener = onSaveClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_password);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog keeps the keyboard from a window it built without a text field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etPassword = (EditText) findViewById(R.id.et_password);
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = etPassword.getText().toString();
                // Empty input is refused with a toast, and the dialog keeps showing.
                if (StringUtils.isEmpty(password)) {
                    AppContext.showToastShort("请输入密码");
                } else if (mOnSaveClickListener != null) {
                    // The dialog is not dismissed after the callback, so the listener's code has
                    // to close it if needed.
                    mOnSaveClickListener.OnClick(password);
                }
            }
        });

    }

}
