package com.priroto.cn.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A list row's holder. */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** A row was tapped. */
    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }
}
