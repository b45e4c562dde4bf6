package com.wd.sports.widget;

/**
 * 数据转换器
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 获取数据数量
     * @return the count of wheel items
	 * 				转盘可选项数量
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 根据索引获取item
     * @param index the item index
	 *              索引
     * @return the wheel item text or null
	 * 				返回item的文本
     */
    String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 
     * 获取最大item长度,用来确定轮子宽度
     * If -1 is returned there will be used the default wheel width.
     * 如果返回-1将使用默认对轮子宽度
     * @return the maximum item length or -1、
	 * 				最大item长度返回或-1
     */
    int getMaximumLength();
}
