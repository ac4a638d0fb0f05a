/*
 * Binds the invoice screen's widgets and click handlers to an InvoiceActivity. bind finds each
 * required view in the source by id, casts it into the matching field of the target, and sends
 * clicks on the back and confirm views through debouncing listeners to target.onClick. unbind
 * clears the seven view fields.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each required view is stored into a field or given a
    // listener before the next lookup overwrites it.
    View view;
    // The description string names the field or method that needs the view and is what the finder
    // reports if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.rbtn_personage, "field 'rbtnPersonage'");
    target.rbtnPersonage = finder.castView(view, R.id.rbtn_personage, "field 'rbtnPersonage'");
    view = finder.findRequiredView(source, R.id.rbtn_company, "field 'rbtnCompany'");
    target.rbtnCompany = finder.castView(view, R.id.rbtn_company, "field 'rbtnCompany'");
    view = finder.findRequiredView(source, R.id.rbtn_need, "field 'rbtnNeed'");
    target.rbtnNeed = finder.castView(view, R.id.rbtn_need, "field 'rbtnNeed'");
    view = finder.findRequiredView(source, R.id.rbtn_no_need, "field 'rbtnNoNeed'");
    target.rbtnNoNeed = finder.castView(view, R.id.rbtn_no_need, "field 'rbtnNoNeed'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives right after the first, so one quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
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
