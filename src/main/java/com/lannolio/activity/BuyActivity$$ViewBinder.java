/*
 * Binds the purchase screen's views into BuyActivity's fields and routes their clicks to its
 * onClick. bind looks up each view by resource id in the given source through the ButterKnife
 * Finder and casts it into the matching target field. For clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, and unbind sets the same fields back
 * to null. Every lookup is required, so bind only succeeds once a layout holding all these ids is
 * in place.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

/**
 * Typed on T rather than on BuyActivity itself, so the same binder also accepts subclasses of
 * BuyActivity.
 */
public class BuyActivity$$ViewBinder<T extends com.lannolio.activity.BuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent, and the quoted
   * description is the text that error names, so a renamed layout id fails here at bind time
   * rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast or listener call below works on the view
    // fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    // castView converts the found view to the field's type, and gets the same id and description
    // so that a type mismatch also names the field.
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'tvStock'");
    target.tvStock = finder.castView(view, R.id.tv_stock, "field 'tvStock'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'");
    target.tvSpecification = finder.castView(view, R.id.tv_specification, "field 'tvSpecification'");
    view = finder.findRequiredView(source, R.id.tv_water_cut, "field 'tvWaterCut'");
    target.tvWaterCut = finder.castView(view, R.id.tv_water_cut, "field 'tvWaterCut'");
    // This id is both stored in a field and wired to onClick, which is why its description
    // mentions both.
    view = finder.findRequiredView(source, R.id.ll_not_addr, "field 'llNotAddr' and method 'onClick'");
    target.llNotAddr = finder.castView(view, R.id.ll_not_addr, "field 'llNotAddr'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Each listener forwards the clicked view itself, and BuyActivity.onClick switches on
          // that view's id to choose the action.
          target.onClick(p0);
        }
      });
    // ll_has_addr goes to the same onClick as ll_not_addr, and BuyActivity opens the address
    // picker for both.
    view = finder.findRequiredView(source, R.id.ll_has_addr, "field 'llHasAddr' and method 'onClick'");
    target.llHasAddr = finder.castView(view, R.id.ll_has_addr, "field 'llHasAddr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tvCellphone'");
    target.tvCellphone = finder.castView(view, R.id.tv_cellphone, "field 'tvCellphone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.tv_min_num, "field 'tvMinNum'");
    target.tvMinNum = finder.castView(view, R.id.tv_min_num, "field 'tvMinNum'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_rece_addr, "field 'tvReceAddr'");
    target.tvReceAddr = finder.castView(view, R.id.tv_rece_addr, "field 'tvReceAddr'");
    view = finder.findRequiredView(source, R.id.tv_ship_addr, "field 'tvShipAddr'");
    target.tvShipAddr = finder.castView(view, R.id.tv_ship_addr, "field 'tvShipAddr'");
    view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
    target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
    view = finder.findRequiredView(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    target.tvInvoiceTitle = finder.castView(view, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_me_self, "field 'tvMeSelf'");
    target.tvMeSelf = finder.castView(view, R.id.tv_me_self, "field 'tvMeSelf'");
    // From here on the views only get click listeners and are not stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_invoice, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tv_add and tv_dec drive the quantity stepper in BuyActivity, which changes et_num by 10 per
    // click.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dec, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_logis, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_explain, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners stay on the views, which still
   * hold a reference back to the target.
   */
  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.tvSpecification = null;
    target.tvWaterCut = null;
    target.llNotAddr = null;
    target.llHasAddr = null;
    target.tvName = null;
    target.tvCellphone = null;
    target.tvAddress = null;
    target.etNum = null;
    target.tvMinNum = null;
    target.tvUnit = null;
    target.tvReceAddr = null;
    target.tvShipAddr = null;
    target.tvLogisFee = null;
    target.tvInvoiceTitle = null;
    target.tvSum = null;
    target.tvMeSelf = null;
  }
}
