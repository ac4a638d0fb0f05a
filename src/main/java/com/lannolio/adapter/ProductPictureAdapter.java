/*
 * Pages through a caller-built list of ImageViews, one page per view, where each view's tag holds
 * its picture address. instantiateItem adds the list's own view to the pager and returns that same
 * view as the page key, so isViewFromObject is an identity check and destroyItem just detaches it.
 */
package com.lannolio.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannolio.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;

import java.util.List;

/**
 * 图片翻页adapter，每个ImageView的tag是它的图片地址
 */
public class ProductPictureAdapter extends PagerAdapter {
    private final KJBitmap kjb = new KJBitmap();
    private final List<ImageView> mViews;

    public ProductPictureAdapter(List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mViews.get(position);
        // The tag must be a String or null, otherwise this cast throws ClassCastException.
        String url = (String) iv.getTag();
        // 空tag是末尾的空白页，不加载
        if (!StringUtils.isEmpty(url)) {
            kjb.display(iv, url);
        }
        // The same view object is reused for a position, and a view can have only one parent, so
        // destroyItem must have removed it before it is added again.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
