package com.priroto.cn.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that can pass its item to a click listener. Rows that listen to their own views
 * register the holder itself and override onClick.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(final OnItemClickListener<T> listener, final T data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }
}
