/*
 * Binds a list of HelpBean rows into a RecyclerView. Each row is the item_text layout used as a
 * TextView and shows the item's title. Its holder gets the current click listener together with
 * that item. The list is held as given, not copied.
 */
package com.priroto.cn.ui.account.help;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.HelpBean;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** The help centre's rows: one title each; a tap hands the item to the click listener. */
public final class HelpAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<HelpBean>> {
    private final List<HelpBean> list;
    private BaseRecyclerViewHolder.OnItemClickListener<HelpBean> onItemClickListener;

    public HelpAdapter(List<HelpBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<HelpBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder<HelpBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        // The inflated view becomes itemView, and onBindViewHolder casts it to TextView, so
        // item_text's root must be one.
        return new BaseRecyclerViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<HelpBean> holder, int position) {
        HelpBean bean = list.get(position);
        ((TextView) holder.itemView).setText(bean.getTitle());
        // The listener is handed over on each bind, so a listener set later reaches a row only
        // when it is bound again.
        holder.setOnItemClickListener(onItemClickListener, bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
