/*
 * Connects ChangeMobileForUnusableActivity to its layout. The email and ID-number inputs are
 * looked up and stored in the target's fields. The call, back and submit views all pass their taps
 * to the target's one onClick method, which tells them apart by view id.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class ChangeMobileForUnusableActivity$$ViewBinder<T extends ChangeMobileForUnusableActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error quoting the given description if the id is not in
		// the layout, so a missing view stops binding here.
		view = finder.findRequiredView(source, R.id.et_email,
				"field 'etEmail'");
		target.etEmail = finder.castView(view, R.id.et_email,
				"field 'etEmail'");
		view = finder.findRequiredView(source, R.id.et_id_no,
				"field 'etIdNo'");
		target.etIdNo = finder.castView(view, R.id.et_id_no,
				"field 'etIdNo'");
		view = finder.findRequiredView(source, R.id.iv_call,
				"method 'onClick'");
		// The debouncing listener ignores a repeat tap that arrives before the previous click has
		// been handled.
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
	 * Only the two fields are cleared; the click listeners stay attached to their views.
	 */
	@Override
	public void unbind(T target) {
		target.etEmail = null;
		target.etIdNo = null;
	}
}
