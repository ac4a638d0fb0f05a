/*
 * Binds the views of an order-detail layout onto the fields of an OrderDetaiActivity and sends
 * taps on seven of them to the activity's single onClick method. bind looks up each id in the
 * given source through the Finder, casts the view to the field's declared type and stores it on
 * the target. For the clickable ids it also attaches a debouncing listener that forwards the
 * tapped view. unbind clears the stored references, so the fields hold views only between a bind
 * and the next unbind.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

// Generated code from Butter Knife. Do not modify!
public class OrderDetaiActivity$$ViewBinder<T extends com.lannolio.activity.OrderDetaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logis_info, "field 'tvLogisInfo'");
    target.tvLogisInfo = finder.castView(view, R.id.tv_logis_info, "field 'tvLogisInfo'");
    view = finder.findRequiredView(source, R.id.tv_rece_name, "field 'tvReceName'");
    target.tvReceName = finder.castView(view, R.id.tv_rece_name, "field 'tvReceName'");
    view = finder.findRequiredView(source, R.id.tv_rece_addr, "field 'tvReceAddr'");
    target.tvReceAddr = finder.castView(view, R.id.tv_rece_addr, "field 'tvReceAddr'");
    view = finder.findRequiredView(source, R.id.lv_detail_item, "field 'lvDetailItem'");
    target.lvDetailItem = finder.castView(view, R.id.lv_detail_item, "field 'lvDetailItem'");
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_add_time, "field 'tvAddTime'");
    target.tvAddTime = finder.castView(view, R.id.tv_add_time, "field 'tvAddTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tv_deliver_time, "field 'tvDeliverTime'");
    target.tvDeliverTime = finder.castView(view, R.id.tv_deliver_time, "field 'tvDeliverTime'");
    view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
    target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
    view = finder.findRequiredView(source, R.id.tv_tot_amt, "field 'tvTotAmt'");
    target.tvTotAmt = finder.castView(view, R.id.tv_tot_amt, "field 'tvTotAmt'");
    // The description names both the field and onClick because this id serves both, and one lookup
    // feeds the field and the listener.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so quick repeated taps reach onClick once; p0 is the tapped view, whose id onClick
    // switches on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.footer, "field 'llFooter'");
    target.llFooter = finder.castView(view, R.id.footer, "field 'llFooter'");
    view = finder.findRequiredView(source, R.id.rl_logis, "field 'rlLogis' and method 'onClick'");
    target.rlLogis = finder.castView(view, R.id.rl_logis, "field 'rlLogis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rece, "field 'tvRece' and method 'onClick'");
    target.tvRece = finder.castView(view, R.id.tv_rece, "field 'tvRece'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_compe, "field 'tvCompe' and method 'onClick'");
    target.tvCompe = finder.castView(view, R.id.tv_compe, "field 'tvCompe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_invoice, "field 'rlInvoice'");
    target.rlInvoice = finder.castView(view, R.id.rl_invoice, "field 'rlInvoice'");
    view = finder.findRequiredView(source, R.id.tv_pay_state, "field 'tvPayState'");
    target.tvPayState = finder.castView(view, R.id.tv_pay_state, "field 'tvPayState'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_last_pay_time, "field 'tvLastPayTime'");
    target.tvLastPayTime = finder.castView(view, R.id.tv_last_pay_time, "field 'tvLastPayTime'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    // iv_back gets only a listener and no field, which is why it has no line in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvLogisInfo = null;
    target.tvReceName = null;
    target.tvReceAddr = null;
    target.lvDetailItem = null;
    target.tvInvoice = null;
    target.tvOrderNo = null;
    target.tvAddTime = null;
    target.tvPayTime = null;
    target.tvDeliverTime = null;
    target.tvLogisFee = null;
    target.tvTotAmt = null;
    target.ivCall = null;
    target.llFooter = null;
    target.rlLogis = null;
    target.tvRece = null;
    target.tvCompe = null;
    target.tvPay = null;
    target.rlInvoice = null;
    target.tvPayState = null;
    target.tvCancel = null;
    target.tvLastPayTime = null;
    target.tvSum = null;
  }
}
