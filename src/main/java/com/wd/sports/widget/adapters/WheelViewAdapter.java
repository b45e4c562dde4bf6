package com.wd.sports.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel views适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取当前索引对应的分量项
     * @param index 索引
     * @param convertView 重复使用的视图对象（如果有的话）
     * @param parent 父视图
     * @return 分量字符串
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取选项数量。
     * @return 数量
     */
    int getItemsCount();
    
    /**
     * 获取一个项目视图，该视图将用作其他项目视图的“空项目”。
     * @param convertView  重复使用的视图对象（如果有的话）
     * @param parent 父视图
     * @return 分量字符串
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册DataSetObserver来接收事件。
     * @param observer 观察者察
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册DataSetObserver事件
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
