/*
 * Connects ChangeMobileForUsableActivity to its layout. The phone and code inputs and the send
 * button are stored in the target's fields. The send, call, back and submit views each pass their
 * taps to the target's onClick method. tvSend is both a field and a click source, so one lookup
 * serves both.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class ChangeMobileForUsableActivity$$ViewBinder<T extends ChangeMobileForUsableActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_cellphone,
				"field 'etCellphone'");
		target.etCellphone = finder.castView(view,
				R.id.et_cellphone, "field 'etCellphone'");
		view = finder.findRequiredView(source, R.id.et_check_code,
				"field 'etCheckCode'");
		target.etCheckCode = finder.castView(view,
				R.id.et_check_code, "field 'etCheckCode'");
		view = finder.findRequiredView(source, R.id.tv_send,
				"field 'tvSend' and method 'onClick'");
		target.tvSend = finder.castView(view, R.id.tv_send,
				"field 'tvSend'");
		// view still holds the tvSend lookup, so this listener is attached to the send button.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_call,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_back,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// If any of these ids is missing from the layout, findRequiredView stops binding with an
		// error that quotes the description string.
		view = finder.findRequiredView(source, R.id.tv_submit,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Setting tvSend to null here is what the activity's send callbacks check to tell that the
	 * screen has closed.
	 */
	@Override
	public void unbind(T target) {
		target.etCellphone = null;
		target.etCheckCode = null;
		target.tvSend = null;
	}
}
