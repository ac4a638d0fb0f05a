/*
 * Contract for showing and hiding a wait dialog with a default message, a string resource id or a
 * literal string. Each show method returns the dialog it displays.
 */
package com.lannolio.dialog;

import android.app.AlertDialog;

public interface DialogControl {
	public AlertDialog showWaitDialog();
	public AlertDialog showWaitDialog(int resid);
	public AlertDialog showWaitDialog(String str);
	public void hideWaitDialog();
}
