/*
 * Binds the logistics screen's order number text and list view to a LogicsActivity, and sends
 * clicks on the back view through a debouncing listener to target.onClick. unbind nulls the two
 * fields and leaves the listener in place.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class LogicsActivity$$ViewBinder<T extends LogicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.lv_logics, "field 'lvLogics'");
    target.lvLogics = finder.castView(view, R.id.lv_logics, "field 'lvLogics'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener ignores a tap that comes right after another, so rapid taps finish
    // the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.lvLogics = null;
  }
}
