/*
 * Connects AccountActivity to its layout: seven view fields are looked up and cast into the
 * target, and eight clickable views get listeners that all forward to the single target.onClick,
 * which branches on the view id. unbind clears the seven field references, and the click listeners
 * stay on their views.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class AccountActivity$$ViewBinder<T extends com.lannolio.activity.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind throw an exception
    // quoting the field name. castView then checks that the view fits the field's declared type,
    // TextView or LinearLayout.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_id_no, "field 'tvIdNo'");
    target.tvIdNo = finder.castView(view, R.id.tv_id_no, "field 'tvIdNo'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_email_state, "field 'tvEmailState'");
    target.tvEmailState = finder.castView(view, R.id.tv_email_state, "field 'tvEmailState'");
    view = finder.findRequiredView(source, R.id.ll_go_id, "field 'llGoId'");
    target.llGoId = finder.castView(view, R.id.ll_go_id, "field 'llGoId'");
    view = finder.findRequiredView(source, R.id.ll_go_cellphone, "field 'llGoCellphone'");
    target.llGoCellphone = finder.castView(view, R.id.ll_go_cellphone, "field 'llGoCellphone'");
    // iv_call, iv_back, rl_name, rl_id_no, rl_email, rl_password, rl_cellphone and ll_why_valida
    // only receive listeners and are never stored, so the target holds no reference to them.
    view = finder.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    // The debouncing wrapper ignores further clicks on any debounced view until a task posted by
    // the first click has run on the main thread, so a quick double tap starts at most one child
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_id_no, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cellphone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_why_valida, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind these fields are null, so any target code that touches them must run only between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.tvAccount = null;
    target.tvPhone = null;
    target.tvIdNo = null;
    target.tvEmail = null;
    target.tvEmailState = null;
    target.llGoId = null;
    target.llGoCellphone = null;
  }
}
