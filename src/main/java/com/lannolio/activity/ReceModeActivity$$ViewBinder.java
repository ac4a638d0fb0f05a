/*
 * Connects the views of a ReceModeActivity to its fields and its click handler. bind looks up each
 * required view in source by resource id through the Finder, casts it to the field's type and
 * stores it on the target. It then sets listeners on four more ids, and each of them forwards to
 * target.onClick. unbind clears the seven view fields and leaves those listeners on their views,
 * so bind must run only once the layout exists.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lannolio.R;

public class ReceModeActivity$$ViewBinder<T extends com.lannolio.activity.ReceModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field or method in the error that findRequiredView raises
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_ship_addr, "field 'tvShipAddr'");
    target.tvShipAddr = finder.castView(view, R.id.tv_ship_addr, "field 'tvShipAddr'");
    view = finder.findRequiredView(source, R.id.tv_rece_addr, "field 'tvReceAddr'");
    target.tvReceAddr = finder.castView(view, R.id.tv_rece_addr, "field 'tvReceAddr'");
    view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
    target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
    view = finder.findRequiredView(source, R.id.ll_self, "field 'llSelf'");
    target.llSelf = finder.castView(view, R.id.ll_self, "field 'llSelf'");
    view = finder.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery'");
    target.llDelivery = finder.castView(view, R.id.ll_delivery, "field 'llDelivery'");
    view = finder.findRequiredView(source, R.id.rbtn_self, "field 'rbtnSelf'");
    target.rbtnSelf = finder.castView(view, R.id.rbtn_self, "field 'rbtnSelf'");
    view = finder.findRequiredView(source, R.id.rbtn_delivery, "field 'rbtnDelivery'");
    target.rbtnDelivery = finder.castView(view, R.id.rbtn_delivery, "field 'rbtnDelivery'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on back or OK reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_ok, ll_self_txt and ll_delivery_txt share the same onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_self_txt, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_delivery_txt, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are dropped here.
   */
  @Override public void unbind(T target) {
    target.tvShipAddr = null;
    target.tvReceAddr = null;
    target.tvLogisFee = null;
    target.llSelf = null;
    target.llDelivery = null;
    target.rbtnSelf = null;
    target.rbtnDelivery = null;
  }
}
