/*
 * Binds AboutActivity's seven annotated view fields and its two click targets to views found in
 * source, and clears those fields again in unbind. bind looks up each id with findRequiredView and
 * casts it into the matching field of target. For iv_back and iv_share it installs a listener that
 * passes the clicked view to target.onClick, which then branches on the view id.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

public class AboutActivity$$ViewBinder<T extends com.lannolio.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the field text when the id is missing from
    // the layout, so every id listed here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_version_no, "field 'tvVersionNo'");
    target.tvVersionNo = finder.castView(view, R.id.tv_version_no, "field 'tvVersionNo'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_down_tips, "field 'tvDownTips'");
    target.tvDownTips = finder.castView(view, R.id.tv_down_tips, "field 'tvDownTips'");
    view = finder.findRequiredView(source, R.id.tv_about_tips, "field 'tvAboutTips'");
    target.tvAboutTips = finder.castView(view, R.id.tv_about_tips, "field 'tvAboutTips'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing wrapper ignores further clicks on any debounced view until a task posted by
    // the first click has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvIntro = null;
    target.ivQrCode = null;
    target.tvVersionNo = null;
    target.tvProductName = null;
    target.tvTitle = null;
    target.tvDownTips = null;
    target.tvAboutTips = null;
  }
}
