package com.wd.sports.widget;

/**
 * 转盘改变事件监听器
 */
public interface OnWheelChangedListener {
    /**
	 * 值改变的回调
     * @param wheel 当前WheelView
     * @param oldValue 旧的值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
