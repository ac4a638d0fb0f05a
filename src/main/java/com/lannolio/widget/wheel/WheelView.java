/*
 * A vertical picker that draws the current item at the center, with its neighbors above and below,
 * all shifted by the pixel offset mOffset. Drags feed doScroll directly. Flings and the final snap
 * run through a Scroller, and computeScroll turns its y position into deltas for the same
 * doScroll. doScroll turns the accumulated offset into item changes, clamps at both ends and
 * notifies listeners through changeCurrentItem. When a gesture ends, justify animates the leftover
 * offset back to zero.
 */
package com.lannolio.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lannolio.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：当前项居中显示，可拖动和快速滑动，停下时对齐到最近的一项
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /** 内容相对当前项的位移(像素)，向下为正 */
    private int mOffset;
    /**
     * The last Scroller y seen by computeScroll. It is reset to 0 before each fling or snap
     * because both start at y 0, so deltas are measured from there.
     */
    private int mLastScrollY;
    private final int mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops any running fling or snap so the finger takes over.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so it is negated to make a downward drag
                // a positive offset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 超出范围的index不处理；当前项改变时通知监听
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // Ignores out-of-range and unchanged indexes, so listeners hear only real moves.
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) return;
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 内容移动delta像素，越过半项时换当前项，两端不再移动
     */
    private void doScroll(int delta) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) return;
        mOffset += delta;
        // Example with 36-pixel items: current item 3 and offset 20 give round(0.56) = 1, so item
        // 2; the offset then becomes 20 - 36 = -16, now measured from item 2.
        int item = mCurrentItem - Math.round((float) mOffset / mItemHeight);
        item = Math.max(0, Math.min(item, mAdapter.getItemsCount() - 1));
        mOffset -= (mCurrentItem - item) * mItemHeight;
        // At the first item any further downward offset is dropped, and at the last item any
        // upward offset; the fling is also stopped, so the wheel cannot run past its ends.
        if ((item == 0 && mOffset > 0) || (item == mAdapter.getItemsCount() - 1 && mOffset < 0)) {
            mOffset = 0;
            mScroller.forceFinished(true);
        }
        changeCurrentItem(item);
        invalidate();
    }

    /** 滚回到当前项居中 */
    private void justify() {
        if (mOffset != 0) {
            mLastScrollY = 0;
            // Scrolls by -mOffset over 200 ms; computeScroll passes those pixels to doScroll,
            // which brings the offset to 0.
            mScroller.startScroll(0, 0, 0, -mOffset, 200);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        int action = event.getAction();
        // Once a fling has started the scroller is still running, so the snap waits until
        // computeScroll calls justify at its end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Passes on only the change since the last frame, because the Scroller reports
            // absolute positions.
            doScroll(mScroller.getCurrY() - mLastScrollY);
            mLastScrollY = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemsCount(); i++) {
                width = Math.max(width, (int) mPaint.measureText(mAdapter.getItemText(i)));
            }
        }
        // The width is the widest item text, plus padding, plus a margin of half an item height.
        width += getPaddingLeft() + getPaddingRight() + mItemHeight / 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xffdddddd);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        if (mAdapter == null) return;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent centers the glyphs vertically on centerY.
        float baseline = centerY + mOffset - (fm.ascent + fm.descent) / 2;
        // One extra row on each side keeps partly scrolled rows drawn; with 5 visible items, i
        // runs from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= mAdapter.getItemsCount()) continue;
            mPaint.setColor(i == 0 ? 0xff333333 : 0xff999999);
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f, baseline + i * mItemHeight, mPaint);
        }
    }
}
