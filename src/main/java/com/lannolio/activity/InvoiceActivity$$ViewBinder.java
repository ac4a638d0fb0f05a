package com.lannolio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

/**
 * Binds the invoice screen's views and the back and confirm clicks; every view is required, so a
 * layout without one of these ids fails at bind time.
 */
public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = (EditText) finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_personage, "field 'rbtnPersonage'");
    target.rbtnPersonage = (RadioButton) finder.castView(view, R.id.rbtn_personage, "field 'rbtnPersonage'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_company, "field 'rbtnCompany'");
    target.rbtnCompany = (RadioButton) finder.castView(view, R.id.rbtn_company, "field 'rbtnCompany'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_need, "field 'rbtnNeed'");
    target.rbtnNeed = (RadioButton) finder.castView(view, R.id.rbtn_need, "field 'rbtnNeed'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_no_need, "field 'rbtnNoNeed'");
    target.rbtnNoNeed = (RadioButton) finder.castView(view, R.id.rbtn_no_need, "field 'rbtnNoNeed'");
    view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) finder.castView(view, R.id.ll_type, "field 'llType'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener drops a second tap that comes in quickly, so confirm cannot post its
    // result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.etCompanyName = null;
    target.rbtnPersonage = null;
    target.rbtnCompany = null;
    target.rbtnNeed = null;
    target.rbtnNoNeed = null;
    target.llTitle = null;
    target.llType = null;
  }
}
