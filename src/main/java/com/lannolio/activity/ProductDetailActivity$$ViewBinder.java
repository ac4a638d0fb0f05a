/*
 * Binds the product detail screen's layout views to the fields of a ProductDetailActivity and
 * routes its clickable views to that activity's single onClick method. The bind method looks up
 * each id under the given source, checks the view against the field's declared type and stores it
 * on the target. Views that also carry a click handler get a debouncing listener that passes the
 * tapped view on, so one onClick can tell sources apart by id. The unbind method clears the same
 * 24 fields that bind sets, and should run once the views are no longer in use.
 */
package com.lannolio.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lannolio.R;

import me.kaelaela.verticalviewpager.VerticalViewPager;

@SuppressWarnings("unchecked")
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Finder hides whether source is an activity or a view root. Each lookup stands alone, so the
   * order of the steps does not matter, but the first missing id throws and leaves every later
   * field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because the listener code only needs the view that was
    // just found.
    View view;
    // The description string is used only to build the error message when the id is not found in
    // the layout.
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
    // castView checks the found view against the field's type (here TextView) and fails with the
    // same kind of message if the layout uses a different widget class.
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    // DebouncingOnClickListener drops repeated taps that arrive while a click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'");
    target.tvSpecification = finder.castView(view, R.id.tv_specification, "field 'tvSpecification'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'tvStock'");
    target.tvStock = finder.castView(view, R.id.tv_stock, "field 'tvStock'");
    view = finder.findRequiredView(source, R.id.tv_ship_addr, "field 'tvShipAddr'");
    target.tvShipAddr = finder.castView(view, R.id.tv_ship_addr, "field 'tvShipAddr'");
    view = finder.findRequiredView(source, R.id.tv_rece_addr, "field 'tvReceAddr' and method 'onClick'");
    target.tvReceAddr = finder.castView(view, R.id.tv_rece_addr, "field 'tvReceAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logis_fee, "field 'tvLogisFee'");
    target.tvLogisFee = finder.castView(view, R.id.tv_logis_fee, "field 'tvLogisFee'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tv_water_cut, "field 'tvWaterCut'");
    target.tvWaterCut = finder.castView(view, R.id.tv_water_cut, "field 'tvWaterCut'");
    // ll_buy1 is bound as a field only and gets no listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.ll_buy1, "field 'llBuy1'");
    target.llBuy1 = finder.castView(view, R.id.ll_buy1, "field 'llBuy1'");
    view = finder.findRequiredView(source, R.id.ll_buy2, "field 'llBuy2' and method 'onClick'");
    target.llBuy2 = finder.castView(view, R.id.ll_buy2, "field 'llBuy2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pro_img, "field 'rlProImg'");
    target.rlProImg = finder.castView(view, R.id.rl_pro_img, "field 'rlProImg'");
    view = finder.findRequiredView(source, R.id.rl_pro_info, "field 'rlProInfo'");
    target.rlProInfo = finder.castView(view, R.id.rl_pro_info, "field 'rlProInfo'");
    view = finder.findRequiredView(source, R.id.iv_pro_iden, "field 'ivProIden'");
    target.ivProIden = finder.castView(view, R.id.iv_pro_iden, "field 'ivProIden'");
    // The id ic_share is stored in the field ivShare; the field name does not follow the id here.
    view = finder.findRequiredView(source, R.id.ic_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.ic_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view = finder.findRequiredView(source, R.id.ll_down, "field 'llDown'");
    target.llDown = finder.castView(view, R.id.ll_down, "field 'llDown'");
    // The WebView and the VerticalViewPager go through the same cast as the plain widgets, so
    // their layout entries must use exactly these classes or a subclass.
    view = finder.findRequiredView(source, R.id.wv_introduce, "field 'wvIntroduce'");
    target.wvIntroduce = finder.castView(view, R.id.wv_introduce, "field 'wvIntroduce'");
    view = finder.findRequiredView(source, R.id.vvp_pro_img, "field 'vvpProImg'");
    target.vvpProImg = finder.castView(view, R.id.vvp_pro_img, "field 'vvpProImg'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.ll_buy3, "field 'llBuy3' and method 'onClick'");
    target.llBuy3 = finder.castView(view, R.id.ll_buy3, "field 'llBuy3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each id gets only a click listener and no field, so the activity reaches these
    // views only through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_share2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_down, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener in this method forwards to the same target.onClick, which must switch on the
    // view id to tell the 15 sources apart.
    view = finder.findRequiredView(source, R.id.ic_sinaweibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_wechatfriends2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled here; the click listeners set in bind stay on the views and still hold
   * the target until those views are dropped.
   */
  @Override public void unbind(T target) {
    // The 24 assignments mirror the fields set in bind; a field added to bind must be added here
    // as well, or unbind will keep it.
    target.tvInfo = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvSpecification = null;
    target.tvStock = null;
    target.tvShipAddr = null;
    target.tvReceAddr = null;
    target.tvLogisFee = null;
    target.tvGrade = null;
    target.tvPlace = null;
    target.tvWaterCut = null;
    target.llBuy1 = null;
    target.llBuy2 = null;
    target.ivCollect = null;
    target.rlProImg = null;
    target.rlProInfo = null;
    target.ivProIden = null;
    target.ivShare = null;
    target.llShare = null;
    target.llDown = null;
    target.wvIntroduce = null;
    target.vvpProImg = null;
    target.llDot = null;
    target.llBuy3 = null;
  }
}
