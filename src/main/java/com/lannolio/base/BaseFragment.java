/*
 * Base fragment with empty initView, initData and click hooks that forwards wait dialog calls to
 * its host activity. If the fragment is not attached, or the host does not implement
 * DialogControl, showWaitDialog returns null and hideWaitDialog does nothing.
 */
package com.lannolio.base;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lannolio.dialog.DialogControl;

/**
 * 碎片基类，等待框由所在的界面显示
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    protected AlertDialog showWaitDialog(String message) {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog(message);
        }
        return null;
    }

    protected void hideWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            ((DialogControl) getActivity()).hideWaitDialog();
        }
    }
}
