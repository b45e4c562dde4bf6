package com.wd.sports.widget;

/**
 * 转盘滑动事件监听器
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滑动开始
     * @param wheel the wheel view whose state has changed.
	 *              转盘视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 滑动停止
     * @param wheel the wheel view whose state has changed.
     *              转盘视图
     */
    void onScrollingFinished(WheelView wheel);
}
