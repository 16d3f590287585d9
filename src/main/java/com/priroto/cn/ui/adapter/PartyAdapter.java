/*
 * Each item_text row is used as a TextView holding the party's title. The holder ties the row's
 * click to that party through the listener held here.
 */
package com.priroto.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.Party;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** The parent-child activities of the interflow tab, one title per row. */
public class PartyAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<Party>> {
    private final List<Party> list;
    private BaseRecyclerViewHolder.OnItemClickListener<Party> onItemClickListener;

    public PartyAdapter(List<Party> list) {
        this.list = list;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<Party> listener) {
        // No redraw: the listener reaches rows only as they are bound, so set it before the list
        // is shown.
        this.onItemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder<Party> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<Party> holder, int position) {
        Party party = list.get(position);
        ((TextView) holder.itemView).setText(party.getTitle());
        // Re-passed on every bind so a recycled row reports the party it now shows.
        holder.setOnItemClickListener(onItemClickListener, party);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
