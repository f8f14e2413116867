package com.velviro.base.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 列表适配器基类, 数据放在 mDataList
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected List<T> mDataList = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list itself, so edits made through it skip the notify calls in addAll and
     * clear.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 追加数据并刷新
     */
    public void addAll(Collection<T> list) {
        // A null collection throws NullPointerException here, before any notify.
        mDataList.addAll(list);
        // A whole-data change reaches any wrapping adapter that observes this one.
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
