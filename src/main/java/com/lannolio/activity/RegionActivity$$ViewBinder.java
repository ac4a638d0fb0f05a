/*
 * Binds six views of a RegionActivity to its fields by resource id. Clicks on tv_keyword and
 * iv_back go to target.onClick through debouncing listeners. The string passed with each id only
 * labels the field or method in the error raised when that required view is missing. unbind nulls
 * the six fields and leaves both listeners attached.
 */
package com.lannolio.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lannolio.R;

public class RegionActivity$$ViewBinder<T extends com.lannolio.activity.RegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_curr_city, "field 'tvCurrCity'");
    target.tvCurrCity = finder.castView(view, R.id.tv_curr_city, "field 'tvCurrCity'");
    view = finder.findRequiredView(source, R.id.tv_loca_city, "field 'tvLocaCity'");
    target.tvLocaCity = finder.castView(view, R.id.tv_loca_city, "field 'tvLocaCity'");
    view = finder.findRequiredView(source, R.id.lv_keyword, "field 'lvKeyword'");
    target.lvKeyword = finder.castView(view, R.id.lv_keyword, "field 'lvKeyword'");
    // The view is cast to the field's own type, SideBar, so the layout must hold that widget at
    // sb_index.
    view = finder.findRequiredView(source, R.id.sb_index, "field 'sbIndex'");
    target.sbIndex = finder.castView(view, R.id.sb_index, "field 'sbIndex'");
    view = finder.findRequiredView(source, R.id.tv_dialog, "field 'tvDialog'");
    target.tvDialog = finder.castView(view, R.id.tv_dialog, "field 'tvDialog'");
    view = finder.findRequiredView(source, R.id.gv_history, "field 'gvHistory'");
    target.gvHistory = finder.castView(view, R.id.gv_history, "field 'gvHistory'");
    // The search entry and the back button reach the same onClick, which switches on the id.
    view = finder.findRequiredView(source, R.id.tv_keyword, "method 'onClick'");
    view.setOnClickListener(
    new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
    new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset. The listeners on tv_keyword and iv_back stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvCurrCity = null;
    target.tvLocaCity = null;
    target.lvKeyword = null;
    target.sbIndex = null;
    target.tvDialog = null;
    target.gvHistory = null;
  }
}
