/*
 * Binds the message screen's views to the activity's fields by id and routes clicks on six of them
 * to the activity's onClick. The footer layout is bound as a field only. Each listener is a
 * DebouncingOnClickListener, which drops a click that arrives before the previous click has been
 * handled on the main thread, so quickly repeated taps do not reach onClick twice. Every view is
 * looked up with findRequiredView, so a layout missing any of these ids fails at bind time.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class MessageActivity$$ViewBinder<T extends com.lannolio.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failure reports which binding
        // it was.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
        target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all_sel, "field 'tvAllSel' and method 'onClick'");
        target.tvAllSel = finder.castView(view, R.id.tv_all_sel, "field 'tvAllSel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The footer gets no click handler; the activity only toggles its visibility when entering
        // and leaving edit mode.
        view = finder.findRequiredView(source, R.id.ll_footer, "field 'llFooter'");
        target.llFooter = finder.castView(view, R.id.ll_footer, "field 'llFooter'");
        view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
        target.tvRead = finder.castView(view, R.id.tv_read, "field 'tvRead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears all seven fields; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivEdit = null;
        target.tvAllSel = null;
        target.tvCancel = null;
        target.llFooter = null;
        target.tvRead = null;
        target.tvDelete = null;
    }
}
