package com.lannolio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lannolio.R;

/**
 * Binds the four tab buttons and the new-message marker. A missing view id fails at bind time with
 * the field name in the message.
 */
public class MainActivity$$ViewBinder<T extends com.lannolio.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.home, "field 'rbtnHome'");
        target.rbtnHome = (RadioButton) finder.castView(view, R.id.home, "field 'rbtnHome'");
        view = (View) finder.findRequiredView(source, R.id.product, "field 'rbtnProduct'");
        target.rbtnProduct = (RadioButton) finder.castView(view, R.id.product, "field 'rbtnProduct'");
        view = (View) finder.findRequiredView(source, R.id.collect, "field 'rbtnCollect'");
        target.rbtnCollect = (RadioButton) finder.castView(view, R.id.collect, "field 'rbtnCollect'");
        view = (View) finder.findRequiredView(source, R.id.my, "field 'rbtnMy'");
        target.rbtnMy = (RadioButton) finder.castView(view, R.id.my, "field 'rbtnMy'");
        view = (View) finder.findRequiredView(source, R.id.iv_new_msg, "field 'ivNewMsg'");
        target.ivNewMsg = (ImageView) finder.castView(view, R.id.iv_new_msg, "field 'ivNewMsg'");
    }

    /**
     * Clears the bound view references so they are no longer held.
     */
    @Override public void unbind(T target) {
        target.rbtnHome = null;
        target.rbtnProduct = null;
        target.rbtnCollect = null;
        target.rbtnMy = null;
        target.ivNewMsg = null;
    }
}
