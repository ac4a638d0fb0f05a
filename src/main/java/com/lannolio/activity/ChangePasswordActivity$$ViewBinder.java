/*
 * Connects ChangePasswordActivity to its layout. The password and code inputs and the send button
 * are stored in the target's fields. The send, call, back and submit views each pass their taps to
 * the target's onClick method, which tells them apart by view id.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_password,
				"field 'etPassword'");
		target.etPassword = finder.castView(view, R.id.et_password,
				"field 'etPassword'");
		view = finder.findRequiredView(source, R.id.et_check_code,
				"field 'etCheckCode'");
		target.etCheckCode = finder.castView(view,
				R.id.et_check_code, "field 'etCheckCode'");
		view = finder.findRequiredView(source, R.id.tv_send,
				"field 'tvSend' and method 'onClick'");
		// The same view is cast for the field and also given a listener, because tvSend is both a
		// bound field and a click source.
		target.tvSend = finder.castView(view, R.id.tv_send,
				"field 'tvSend'");
		// The debouncing listener ignores a repeat tap made before the previous click has been
		// dispatched.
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
		// findRequiredView fails with an error quoting the description if an id is not in the
		// layout.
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
	 * Only the three fields are cleared; listeners stay on their views. The activity's send
	 * callbacks check for a null tvSend to tell that the screen is gone.
	 */
	@Override
	public void unbind(T target) {
		target.etPassword = null;
		target.etCheckCode = null;
		target.tvSend = null;
	}
}
