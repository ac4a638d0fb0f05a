/*
 * Binds the login screen's views to its fields and wires up its clicks. bind looks up each view by
 * id from the source and casts it into the matching field. For the five clickable ids, bind
 * attaches a listener that forwards to the target's onClick, which then switches on the view id.
 * unbind clears the five view fields and must follow bind, and the screen relies on those nulls to
 * notice that it has closed.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class LoginActivity$$ViewBinder<T extends com.lannolio.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = finder.castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // Every listener forwards to the same onClick, and the debouncing base class suppresses rapid
    // repeated clicks on these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_code, "field 'ivCheckCode'");
    target.ivCheckCode = finder.castView(view, R.id.iv_check_code, "field 'ivCheckCode'");
    view = finder.findRequiredView(source, R.id.iv_login_type, "field 'ivLoginType' and method 'onClick'");
    target.ivLoginType = finder.castView(view, R.id.iv_login_type, "field 'ivLoginType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit, register and forget only get listeners and have no field in the target, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset, and after this the screen's async callbacks find tvSend null and
   * return early.
   */
  @Override public void unbind(T target) {
    target.etCellphone = null;
    target.etCheckCode = null;
    target.tvSend = null;
    target.ivCheckCode = null;
    target.ivLoginType = null;
  }
}
