/*
 * Adapter for a single-layout list. Every row is inflated from layoutResId and wrapped in the
 * library's BaseViewHolder. onBindViewHolder passes the holder and its item to convert, which does
 * nothing unless a subclass overrides it.
 */
package com.ralvefen.glb.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 单一布局的列表适配器：每行用 layoutResId，子类在 convert 中绑定 */
public class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutResId;
    /**
     * The list is held exactly as passed in, so callers who change it must also notify the
     * adapter.
     */
    private final List<T> data;

    public BaseRVAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected void convert(BaseViewHolder holder, T item) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the row itself, while the parent
        // still supplies the layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
