package com.wd.sports.widget;

/**
 * 转盘点击事件监听器
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 当前选项点击事件回调
     * @param wheel 转盘视图
     * @param itemIndex 当前点击项的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
