/*
 * Vertical wheel that shows five rows centred on the current index and turns drags into index
 * steps and taps into selections. It rebuilds every child view from the adapter on each change.
 * setCurrentItem is the one path that moves the index: it rebuilds the rows and notifies change
 * listeners. Drags also notify scroll listeners at start and end, and taps notify click listeners.
 * An adapter must be set before any index change or touch, since both read it.
 */
package com.wd.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.wd.sports.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘视图：竖直显示当前项及其上下几项，上下拖动切换当前项，点击某项选中它
 */
public class WheelView extends LinearLayout {
    private static final String TAG = "WheelView";
    //可见项数量（当前项居中）
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    //触摸状态
    private float mDownY;
    private float mLastY;
    private boolean mIsScrolling = false;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 设置适配器
     * @param viewAdapter 适配器
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // mCurrentItem is kept as it is, so after a smaller list it can lie past the new item
        // count until setCurrentItem is called.
        mViewAdapter = viewAdapter;
        buildViews();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项，改变时通知changing监听器
     * @param index 索引
     */
    public void setCurrentItem(int index) {
        int old = mCurrentItem;
        // The index is not range-checked; rows for positions outside the adapter are drawn as
        // empty items.
        mCurrentItem = index;
        // Rows are rebuilt before listeners run, so a listener that reads or changes this wheel
        // sees the new index already shown.
        buildViews();
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 重建可见项：当前项上下各VISIBLE_ITEMS / 2项，超出范围的用空项
     */
    private void buildViews() {
        removeAllViews();
        // With VISIBLE_ITEMS 5 this covers current-2 to current+2; e.g. current 0 gives indices -2
        // to 2, and the first two rows are empty.
        for (int i = mCurrentItem - VISIBLE_ITEMS / 2; i <= mCurrentItem + VISIBLE_ITEMS / 2; i++) {
            View view;
            if (i >= 0 && i < mViewAdapter.getItemsCount()) {
                view = mViewAdapter.getItem(i, null, this);
            } else {
                view = mViewAdapter.getEmptyItem(null, this);
            }
            //非当前项变淡
            view.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            addView(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //每项等高（子视图重建后未布局前高度为0，所以按转盘高度算）
        float itemHeight = (float) getHeight() / VISIBLE_ITEMS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mIsScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling starts only once the finger moves past the system touch slop from the
                // down point, so small jitter still counts as a tap.
                if (!mIsScrolling && Math.abs(event.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mIsScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                //每拖过一项高度移动一项，向下拖显示前面的项
                int steps = (int) ((event.getY() - mLastY) / itemHeight);
                // Example: with a 500px-high wheel, each row is 100px high; dragging 250px down
                // from mLastY gives steps 2.
                if (mIsScrolling && steps != 0) {
                    // Advancing mLastY by whole rows keeps the remainder; in the example above,
                    // the leftover 50px counts toward the next step.
                    mLastY += steps * itemHeight;
                    // Clamped to 0..count-1; e.g. current 1 with steps 3 gives 0. setCurrentItem
                    // then notifies listeners only if the index really changed.
                    int index = Math.max(0, Math.min(mViewAdapter.getItemsCount() - 1, mCurrentItem - steps));
                    setCurrentItem(index);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsScrolling) {
                    mIsScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else {
                    //点击：选中点到的那一项
                    int index = mCurrentItem - VISIBLE_ITEMS / 2 + (int) (event.getY() / itemHeight);
                    // Row from the top: with 100px rows, a tap at y 350 is row 3, so index is
                    // current+1; taps on empty rows fall out of range and are ignored.
                    if (index >= 0 && index < mViewAdapter.getItemsCount()) {
                        Log.d(TAG, "-----点击了第" + index + "项-----");
                        setCurrentItem(index);
                        // Click listeners run after any change listeners. They also run when the
                        // tapped row is already current, in which case no change is reported.
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so the wheel keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
