/*
 * Each row is the item_text layout used directly as a TextView and filled with the analysis title.
 * The holder ties the row's click to that row's analysis through the listener held here. The list
 * is kept as given and only read.
 */
package com.priroto.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** The analyses of the interflow tab, one title per row. */
public class AnalysisAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<AnalysisBean.Analysis>> {
    private final List<AnalysisBean.Analysis> list;
    private BaseRecyclerViewHolder.OnItemClickListener<AnalysisBean.Analysis> onItemClickListener;

    public AnalysisAdapter(List<AnalysisBean.Analysis> list) {
        this.list = list;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<AnalysisBean.Analysis> listener) {
        // Does not redraw; only rows bound after this call are given the new listener.
        this.onItemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder<AnalysisBean.Analysis> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<AnalysisBean.Analysis> holder, int position) {
        AnalysisBean.Analysis analysis = list.get(position);
        ((TextView) holder.itemView).setText(analysis.getTitle());
        // Called on each bind, so a recycled holder is re-pointed at the analysis it now shows.
        holder.setOnItemClickListener(onItemClickListener, analysis);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
