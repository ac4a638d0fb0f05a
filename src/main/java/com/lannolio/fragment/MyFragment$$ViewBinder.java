/*
 * Wires the MyFragment layout to the fragment. bind looks up each view by id inside source through
 * the Finder and stores ten of them in the target's fields. It gives fourteen of them a debounced
 * click listener that forwards to target.onClick. Views that are both stored and clickable share
 * one lookup, while tv_login2 and the rl_ rows are looked up only to attach a listener. unbind
 * runs after bind and clears the same ten fields, leaving the listeners on the views themselves.
 */
package com.lannolio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

/**
 * Generic over T so the same binder serves MyFragment and any subclass, which inherit the
 * package-visible fields written here.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each field assignment casts the view found just before it, so a
        // lookup and its cast must stay together if lines are reordered.
        View view;
        view = finder.findRequiredView(source, R.id.ll_payment, "field 'llPayment' and method 'onClick'");
        // castView casts to the field's declared type, here LinearLayout; if the layout holds a
        // different view type, the error names the field through the description.
        target.llPayment = finder.castView(view, R.id.ll_payment, "field 'llPayment'");
        // The debounced listener drops a click that arrives before the previous click has finished
        // dispatching, so a double tap cannot open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners call the same onClick; the fragment tells them apart by
                // v.getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery' and method 'onClick'");
        target.llDelivery = finder.castView(view, R.id.ll_delivery, "field 'llDelivery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_receive, "field 'llReceive' and method 'onClick'");
        target.llReceive = finder.castView(view, R.id.ll_receive, "field 'llReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete' and method 'onClick'");
        target.llComplete = finder.castView(view, R.id.ll_complete, "field 'llComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here through ll_logined the views are field-only: no listener is set, so tapping
        // the portrait, the nickname or either login-state panel does nothing through this binder.
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortraite'");
        target.ivPortraite = finder.castView(view, R.id.iv_portrait, "field 'ivPortraite'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.ll_unlogin, "field 'llUnlogin'");
        target.llUnlogin = finder.castView(view, R.id.ll_unlogin, "field 'llUnlogin'");
        view = finder.findRequiredView(source, R.id.ll_logined, "field 'llLogined'");
        target.llLogined = finder.castView(view, R.id.ll_logined, "field 'llLogined'");
        // The remaining ids are click-only: each is found just to attach a listener and is never
        // stored, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_login2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_account, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_company, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_cooperation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the fragment's references to its views once the view is torn down; the anonymous
        // listeners still capture target until the views themselves are released.
        target.llPayment = null;
        target.llDelivery = null;
        target.llReceive = null;
        target.llComplete = null;
        target.tvLogin = null;
        target.tvLogout = null;
        target.ivPortraite = null;
        target.tvNickname = null;
        target.llUnlogin = null;
        target.llLogined = null;
    }
}
