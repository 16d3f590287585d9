/*
 * Presents one list of headers, then the inner adapter's rows, then footers. Positions are mapped
 * onto these three ranges, header and footer views get view types of their own, and only the inner
 * rows are bound by the inner adapter.
 */
package com.priroto.cn.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Wraps a list adapter with header views above its rows and footer views below them. */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type 100000 + i and footer j gets 200000 + j, so the inner adapter's own types
     * must stay below 100000 to be told apart.
     */
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;
    private final ArrayList<View> headers;
    private final ArrayList<View> footers;
    private final RecyclerView.Adapter adapter;

    public HeaderAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter adapter) {
        // The given lists are kept as they are, so addHeaderView and addFooterView change the
        // caller's list.
        this.headers = headers == null ? new ArrayList<View>() : headers;
        this.footers = footers == null ? new ArrayList<View>() : footers;
        this.adapter = adapter;
        // Only the inner adapter's full-change signal is relayed, as a full change of this
        // adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        int inner = position - headers.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        // With 1 header, 5 rows and 2 footers, position 0 is type 100000, positions 1 to 5 use the
        // inner types of rows 0 to 4, and positions 6 and 7 are types 200000 and 200001.
        return FOOTER_TYPE + inner - adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because they are also above HEADER_TYPE.
        if (viewType >= FOOTER_TYPE) {
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER_TYPE)) { };
        }
        if (viewType >= HEADER_TYPE) {
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) { };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are left unbound; their views show as added.
        int inner = position - headers.size();
        if (inner >= 0 && inner < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }
}
