/*
 * Lets the user edit a company name prefilled from the constructor and passes a non-empty result
 * to a callback. onCreate loads the layout, fits the window to its content, puts mCompanyName into
 * the field and sets up save and cancel. Save with empty text shows a toast and leaves the dialog
 * open. Save with text calls the listener, if one was given, and closes the dialog. Cancel closes
 * the dialog without calling back.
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
 * 修改公司名称
 *
 */
public class SetCompanyNameDialog extends AlertDialog {

    Context mContext;

    private OnSaveClickListener mOnSaveClickListener;

    EditText etContent;

    /**
     * Initial name shown in the field; null with the one-argument constructor, which leaves the
     * field blank.
     */
    String mCompanyName;

    /**
     * 点击保存按钮的回调接口，
     */
    public static interface OnSaveClickListener {
        /**
         * Receives the name as typed, not trimmed here; it is called only when StringUtils.isEmpty
         * is false.
         */
        void OnClick(String companyName);
    }

    public SetCompanyNameDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor sets the save listener; with the one-argument constructor a save with
     * text only closes the dialog.
     */
    public SetCompanyNameDialog(Context context, int theme, String companyName, OnSaveClickListener onSaveClickListener) {
        super(context, theme);
        mContext = context;
        mCompanyName = companyName;
        mOnSaveClickListener = onSaveClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_company_name);
        Window window = this.getWindow();
        // WRAP_CONTENT on both axes makes the dialog only as large as the layout needs.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog keeps the keyboard from a window it built without a text field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setText(mCompanyName);

        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString();
                // An empty name is refused with a toast, and the dialog stays up for another try.
                if (StringUtils.isEmpty(content)) {
                    AppContext.showToastShort("请输入您企业的全称");
                } else {
                    // The listener is null-checked because the one-argument constructor never sets
                    // it; the dialog closes either way.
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
                // Closing here leaves the stored name untouched, because the listener is not
                // called.
                dismiss();
            }
        });
    }

}
