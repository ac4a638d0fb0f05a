/*
 * Connects PaywayResultActivity to its result layout: bind finds ten views by id and stores them
 * in the activity's fields. It attaches a click listener to five views, each forwarding to the
 * activity's onClick, which tells them apart by view id. unbind clears the ten fields.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;
import com.lannolio.widget.MyListView;

public class PaywayResultActivity$$ViewBinder<T extends com.lannolio.activity.PaywayResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id stops binding with an error naming the field or
   * method from the last argument. castView then checks that the view fits the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_face, "field 'ivPayFace'");
    target.ivPayFace = finder.castView(view, R.id.iv_pay_face, "field 'ivPayFace'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tvPayResult'");
    target.tvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'tvPayResult'");
    // The resubmit view is both stored and clickable, so one lookup serves both, and its
    // description string names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_resubmit, "field 'tvResubmit' and method 'onClick'");
    target.tvResubmit = finder.castView(view, R.id.tv_resubmit, "field 'tvResubmit'");
    // The debouncing wrapper drops clicks that arrive before it re-enables after handling one, so
    // a quick double tap does not open PaywayActivity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.lv_order_detail, "field 'lvOrderDetail'");
    target.lvOrderDetail = finder.castView(view, R.id.lv_order_detail, "field 'lvOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_tot_amt, "field 'tvTotAmt'");
    target.tvTotAmt = finder.castView(view, R.id.tv_tot_amt, "field 'tvTotAmt'");
    view = finder.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription'");
    target.tvSubscription = finder.castView(view, R.id.tv_subscription, "field 'tvSubscription'");
    view = finder.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
    target.llExplain = finder.castView(view, R.id.ll_explain, "field 'llExplain'");
    view = finder.findRequiredView(source, R.id.tv_view_detail, "field 'tvViewDetail' and method 'onClick'");
    target.tvViewDetail = finder.castView(view, R.id.tv_view_detail, "field 'tvViewDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // Back and call are only click targets: they have no field and unbind does not touch them.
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
   * Listeners set in bind are not removed here; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivPayFace = null;
    target.tvPayResult = null;
    target.tvResubmit = null;
    target.tvOrderNo = null;
    target.lvOrderDetail = null;
    target.tvTotAmt = null;
    target.tvSubscription = null;
    target.llExplain = null;
    target.tvViewDetail = null;
    target.tvBuy = null;
  }
}
