/*
 * Binds the payment screen's views to PaywayActivity fields and routes five clickable views to its
 * onClick, then clears those fields again in unbind. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it; ButterKnife's findRequiredView throws
 * when an id is absent, and the quoted text names what needed it. tv_submit is both a field and a
 * click target, while iv_back, iv_call, tv_pay_form and tv_pay_method only get listeners. unbind
 * nulls the fourteen view fields and leaves the listeners on the views.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class PaywayActivity$$ViewBinder<T extends PaywayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each listener is attached to whatever view it
		// holds at that moment, so every listener must come right after its own lookup.
		View view;
		view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
		target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
		view = finder.findRequiredView(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'");
		target.tvOrderItemCount = finder.castView(view, R.id.tv_order_item_count, "field 'tvOrderItemCount'");
		view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
		target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
		// The description names both the field and the method because this one view is cast into
		// tvSubmit and also gets the click listener below.
		view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
		target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
		// DebouncingOnClickListener ignores a click that arrives before the previous one has been
		// handled, so a quick double tap on submit reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rgrp_pay_form, "field 'rgrpPayForm'");
		target.rgrpPayForm = finder.castView(view, R.id.rgrp_pay_form, "field 'rgrpPayForm'");
		view = finder.findRequiredView(source, R.id.rgrp_pay_mode, "field 'rgrpPayMode'");
		target.rgrpPayMode = finder.castView(view, R.id.rgrp_pay_mode, "field 'rgrpPayMode'");
		view = finder.findRequiredView(source, R.id.rbtn_pay_form_part, "field 'rbtnPayFormPart'");
		target.rbtnPayFormPart = finder.castView(view, R.id.rbtn_pay_form_part, "field 'rbtnPayFormPart'");
		view = finder.findRequiredView(source, R.id.rbtn_pay_form_all, "field 'rbtnPayFormAll'");
		target.rbtnPayFormAll = finder.castView(view, R.id.rbtn_pay_form_all, "field 'rbtnPayFormAll'");
		view = finder.findRequiredView(source, R.id.rgrp_pay_mode_wxpay, "field 'rgrpPayModeWxpay'");
		target.rgrpPayModeWxpay = finder.castView(view, R.id.rgrp_pay_mode_wxpay, "field 'rgrpPayModeWxpay'");
		view = finder.findRequiredView(source, R.id.rgrp_pay_mode_bank, "field 'rgrpPayModeBank'");
		target.rgrpPayModeBank = finder.castView(view, R.id.rgrp_pay_mode_bank, "field 'rgrpPayModeBank'");
		view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
		target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
		view = finder.findRequiredView(source, R.id.tv_tot_amt, "field 'tvTotAmt'");
		target.tvTotAmt = finder.castView(view, R.id.tv_tot_amt, "field 'tvTotAmt'");
		view = finder.findRequiredView(source, R.id.lv_order_detail, "field 'lvOrderDetail'");
		target.lvOrderDetail = finder.castView(view, R.id.lv_order_detail, "field 'lvOrderDetail'");
		// The layout id is footer while the field is rlFooter; the lookup goes by id, so only the
		// id has to match the layout.
		view = finder.findRequiredView(source, R.id.footer, "field 'rlFooter'");
		target.rlFooter = finder.castView(view, R.id.footer, "field 'rlFooter'");
		// These four views are looked up only to attach listeners; no field keeps them, so unbind
		// has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_call, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pay_form, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pay_method, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Clears only the fields that bind stored; the anonymous listeners still capture target and
	 * stay on their views until the views themselves are released.
	 */
	@Override
	public void unbind(T target) {
		target.tvOrderNo = null;
		target.tvOrderItemCount = null;
		target.tvRealPay = null;
		target.tvSubmit = null;
		target.rgrpPayForm = null;
		target.rgrpPayMode = null;
		target.rbtnPayFormPart = null;
		target.rbtnPayFormAll = null;
		target.rgrpPayModeWxpay = null;
		target.rgrpPayModeBank = null;
		target.tvLogisFee = null;
		target.tvTotAmt = null;
		target.lvOrderDetail = null;
		target.rlFooter = null;
	}
}
