/*
 * Shows a short waiting message in a dialog styled by R.style.dlg_wait. The message is given to
 * the constructor and copied into the text view in onCreate.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lannolio.R;

/**
 * 等待请求提示框
 *
 */
public class WaitDialog extends AlertDialog {
    /**
     * Null when the one-argument constructor is used, which leaves the message view empty.
     */
    private String message;
    private TextView tvMessage;

    public WaitDialog(Context context) {
        super(context, R.style.dlg_wait);
    }

    public WaitDialog(Context context, String message) {
        super(context, R.style.dlg_wait);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        // The text is set only when the dialog is created, so changing message later would not
        // update it.
        tvMessage.setText(message);
    }

}
