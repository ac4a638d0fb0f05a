/*
 * Connects PaywayBalanceActivity to its layout: bind looks up each view by id and stores it in the
 * matching package-visible field. It routes the submit, back and call views to the activity's
 * single onClick, and unbind clears those fields again. bind needs the activity's content view to
 * exist already, because every lookup is required.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;
import com.lannolio.widget.MyListView;

public class PaywayBalanceActivity$$ViewBinder<T extends com.lannolio.activity.PaywayBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field or method from its last
   * argument if the id is absent from source. castView then checks the view against the field's
   * declared type, so a layout change breaks binding here rather than leaving a null field for
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.rgrp_pay_mode, "field 'rgrpPayMode'");
    target.rgrpPayMode = finder.castView(view, R.id.rgrp_pay_mode, "field 'rgrpPayMode'");
    view = finder.findRequiredView(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'");
    target.tvOrderItemCount = finder.castView(view, R.id.tv_order_item_count, "field 'tvOrderItemCount'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
    target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
    view = finder.findRequiredView(source, R.id.tv_tot_amt, "field 'tvTotAmt'");
    target.tvTotAmt = finder.castView(view, R.id.tv_tot_amt, "field 'tvTotAmt'");
    view = finder.findRequiredView(source, R.id.tv_deposit_amt, "field 'tvDepositAmt'");
    target.tvDepositAmt = finder.castView(view, R.id.tv_deposit_amt, "field 'tvDepositAmt'");
    view = finder.findRequiredView(source, R.id.lv_order_detail, "field 'lvOrderDetail'");
    target.lvOrderDetail = finder.castView(view, R.id.lv_order_detail, "field 'lvOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // click is handled, so a quick double tap on submit opens the payment page once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // The back and call icons have no field; they are looked up only to attach the same forwarding
    // listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the nine fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.rgrpPayMode = null;
    target.tvOrderItemCount = null;
    target.tvRealPay = null;
    target.tvLogisFee = null;
    target.tvTotAmt = null;
    target.tvDepositAmt = null;
    target.lvOrderDetail = null;
    target.tvSubmit = null;
  }
}
