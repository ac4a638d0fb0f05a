/*
 * Looks up the main screen's five bottom-bar views by id and stores them in the activity's fields.
 * unbind clears those fields again. findRequiredView fails when an id is missing from the layout,
 * and castView converts each view to the field's declared type. The quoted field name is used in
 * the error text.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lannolio.R;

public class MainActivity$$ViewBinder<T extends com.lannolio.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home, "field 'rbtnHome'");
        target.rbtnHome = finder.castView(view, R.id.home, "field 'rbtnHome'");
        view = finder.findRequiredView(source, R.id.product, "field 'rbtnProduct'");
        target.rbtnProduct = finder.castView(view, R.id.product, "field 'rbtnProduct'");
        view = finder.findRequiredView(source, R.id.collect, "field 'rbtnCollect'");
        target.rbtnCollect = finder.castView(view, R.id.collect, "field 'rbtnCollect'");
        view = finder.findRequiredView(source, R.id.my, "field 'rbtnMy'");
        target.rbtnMy = finder.castView(view, R.id.my, "field 'rbtnMy'");
        view = finder.findRequiredView(source, R.id.iv_new_msg, "field 'ivNewMsg'");
        target.ivNewMsg = finder.castView(view, R.id.iv_new_msg, "field 'ivNewMsg'");
    }

    /**
     * Nulls every field that bind set, so the activity keeps no view references after unbinding; a
     * field added to bind must also be cleared here.
     */
    @Override public void unbind(T target) {
        target.rbtnHome = null;
        target.rbtnProduct = null;
        target.rbtnCollect = null;
        target.rbtnMy = null;
        target.ivNewMsg = null;
    }
}
