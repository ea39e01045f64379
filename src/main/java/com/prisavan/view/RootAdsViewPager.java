/*
 * Extends ViewPager to see every touch before it is handled. A press and release that stay within
 * touch slop count as a tap on the current page, and the start and end of each touch are reported
 * to a listener. With noScroll set, events never reach ViewPager, so swiping between pages stops
 * while taps still register.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 广告轮播：可禁止滑动，轻点（按下后未拖动即抬起）回调当前页
 */
public class RootAdsViewPager extends ViewPager {

    public interface OnPagerItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPagerTouchListener {
        void onTouchChanged(boolean isTouching);
    }

    private boolean noScroll;
    private float downX;
    private float downY;
    /**
     * The platform's touch slop in pixels for this screen density. A tap must move less than this
     * along both axes.
     */
    private final int touchSlop;
    private OnPagerItemClickListener itemClickListener;
    private OnPagerTouchListener touchListener;

    public RootAdsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnRootAdsPagerItemClickListener(OnPagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRootAdsViewPagerTouchListener(OnPagerTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                notifyTouch(true);
                break;
            case MotionEvent.ACTION_UP:
                notifyTouch(false);
                // For example, with a slop of 8 px, a press at x 50 released at 57 is a tap, but
                // one released at 58 is not. This check runs whether or not scrolling is allowed.
                if (this.itemClickListener != null && Math.abs(ev.getX() - this.downX) < this.touchSlop
                        && Math.abs(ev.getY() - this.downY) < this.touchSlop) {
                    this.itemClickListener.onItemClick(getCurrentItem());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the touch without counting as a tap.
                notifyTouch(false);
                break;
            default:
                break;
        }
        // 禁止滑动时不交给 ViewPager 处理
        return this.noScroll || super.dispatchTouchEvent(ev);
    }

    private void notifyTouch(boolean isTouching) {
        if (this.touchListener != null) {
            this.touchListener.onTouchChanged(isTouching);
        }
    }
}
