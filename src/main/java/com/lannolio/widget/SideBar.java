/*
 * A vertical index of A to Z plus "#", drawn as evenly spaced letters. A touch maps its y position
 * to a letter and highlights it. Each change is reported to a listener and mirrored in an optional
 * TextView. Lifting the finger clears the highlight.
 */
package com.lannolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z快速索引栏
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter, or -1 when none is touched.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 触摸时显示当前字母的TextView
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.RED : Color.GRAY);
            // Each letter sits in a row of height/27. Example: a height of 540 gives rows of 20,
            // and with text size 12 the first baseline is 20 - (20 - 12) / 2 = 16, which centers
            // the glyph in its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - (singleHeight - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y = 100 in a 540-high bar gives 100 / 540 * 27 = 5, the letter F. Touches above
        // or below the bar fall outside 0 to 26 and are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            mChoose = -1;
            if (mTextDialog != null) mTextDialog.setVisibility(View.GONE);
        } else {
            setBackgroundColor(0x22000000);
            // The listener fires only when the letter changes, not on every move event.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) mListener.onTouchingLetterChanged(LETTERS[index]);
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[index]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Because this overrides dispatchTouchEvent and returns true, the bar consumes every event
        // itself.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
