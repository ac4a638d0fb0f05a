/*
 * Keeps rows in its own ArrayList and leaves building row views to getRealView. setData clears the
 * list and then calls addData, so one notifyDataSetChanged covers both steps; clear also notifies.
 * getItemId returns the position, so ids change whenever the data changes.
 */
package com.lannolio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类，子类在getRealView中生成每一行
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mDatas = new ArrayList<T>();

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<T> data) {
        mDatas.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        // data must not be null, because ArrayList.addAll(null) throws NullPointerException.
        // Element references are copied into mDatas, so later changes to the caller's list do not
        // reach the adapter.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
