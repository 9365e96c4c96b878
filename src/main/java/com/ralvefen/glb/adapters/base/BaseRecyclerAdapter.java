/*
 * Keeps its own item list and wraps each view made by the subclass in an empty anonymous
 * ViewHolder. Binding casts the holder's itemView back to V and passes it along with the item and
 * its position. addAll, replaceWith and clear change the list and then refresh everything with
 * notifyDataSetChanged.
 */
package com.ralvefen.glb.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：每项就是一个 View（常为 AndroidAnnotations 的 @EViewGroup），子类创建并绑定它
 */
public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(onCreateItemView(parent, viewType)) {
        };
    }

    /**
     * The unchecked cast holds because every holder's itemView comes from onCreateItemView, which
     * returns V.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindView((V) holder.itemView, items.get(position), position);
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the list first and then reuses addAll, so only one full refresh follows.
     * ArrayList.addAll copies the elements in, so later changes to the passed list are not seen.
     */
    public void replaceWith(List<T> list) {
        items.clear();
        addAll(list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindView(V itemView, T model, int position);
}
