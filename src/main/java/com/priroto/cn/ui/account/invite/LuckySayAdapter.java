/*
 * Shows the sayings as CheckedTextView rows whose check mark mirrors each Saying's own checked
 * flag, so the selection lives in the shared list rather than in the adapter. Clicks only reach
 * the listener; no flag changes until select is called. select clears every flag and then gives
 * the tapped saying the opposite of its old value.
 */
package com.priroto.cn.ui.account.invite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;

/** The sayings to put on a custom poster; at most one is checked. */
public final class LuckySayAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<Invite.Saying>> {
    /**
     * Held by reference, so flags set by select are seen by whoever passed the list in.
     */
    private final ArrayList<Invite.Saying> sayings;
    private BaseRecyclerViewHolder.OnItemClickListener<Invite.Saying> onItemClickListener;

    public LuckySayAdapter(ArrayList<Invite.Saying> sayings) {
        this.sayings = sayings;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<Invite.Saying> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Redraws so rows already bound pick up the new listener.
        notifyDataSetChanged();
    }

    /** Checks saying (unchecking the others), or unchecks it when it was checked. */
    public void select(Invite.Saying saying) {
        // Read before the loop, because the loop clears this saying's flag too. Tapping the
        // checked saying gives false, so after the loop none is checked; tapping an unchecked one
        // leaves it as the only checked saying.
        boolean checked = !saying.isChecked();
        for (Invite.Saying each : sayings) {
            each.setChecked(false);
        }
        saying.setChecked(checked);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sayings.size();
    }

    @Override
    public BaseRecyclerViewHolder<Invite.Saying> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_say, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<Invite.Saying> holder, int position) {
        Invite.Saying saying = sayings.get(position);
        // The root of item_lucky_say must be a CheckedTextView or this cast throws.
        CheckedTextView textView = (CheckedTextView) holder.itemView;
        textView.setText(saying.getSaying());
        textView.setChecked(saying.isChecked());
        // Re-passed on every bind, since a recycled holder still carries the previous row's
        // saying.
        holder.setOnItemClickListener(onItemClickListener, saying);
    }
}
