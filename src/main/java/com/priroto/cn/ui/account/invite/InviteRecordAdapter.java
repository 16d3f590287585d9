/*
 * Binds a list of invite records into RecyclerView rows, one row per list element. The adapter
 * keeps the list it was given and reads it on each count and bind call. The holder fills the
 * avatar, a friendly creation time, the nickname and a formatted score from one record.
 */
package com.priroto.cn.ui.account.invite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.InviteRecordBean;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.CircleImageView;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.DateUtil;

import java.util.List;

public final class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.InviteRecordHolder> {

    /**
     * The same list instance passed in is used, not a copy, so the caller should call a notify
     * method on the adapter after changing it.
     */
    private final List<InviteRecordBean> records;

    public InviteRecordAdapter(@NotNull List<InviteRecordBean> records) {
        this.records = records;
    }

    @NotNull
    @Override
    public InviteRecordHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        // parent is passed as the root with attachToRoot false, so the row's layout params come
        // from the parent but the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_record, parent, false);

        return new InviteRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nullable InviteRecordHolder holder, int position) {
        // position indexes straight into records, so it must stay within the size reported by
        // getItemCount.
        holder.bind(records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * The constructor also stores the row view in its own field; bind reads child views through
     * itemView.
     */
    public static final class InviteRecordHolder extends BaseRecyclerViewHolder<InviteRecordBean> {

        @NotNull
        public final View getView() {
            return view;
        }

        public final void setView(@NotNull View view) {
            this.view = view;
        }

        @NotNull
        private View view;

        public InviteRecordHolder(@NotNull View view) {
            super(view);
            this.view = view;
        }

        /**
         * Views are looked up with findViewById on every bind, and each lookup's cast assumes the
         * layout's widget types for those ids.
         */
        public final void bind(@NotNull InviteRecordBean bean) {
            Glide.INSTANCE.with(bean.getAvatar(),
                    (CircleImageView) itemView.findViewById(ResourceIds.id.avatarImageView));
            ((TextView) itemView.findViewById(ResourceIds.id.dataTextView))
                    .setText(DateUtil.INSTANCE.friendlyTime(bean.getCreateTime()));
            ((TextView) itemView.findViewById(ResourceIds.id.nickTextView)).setText(bean.getNickname());
            ((TextView) itemView.findViewById(ResourceIds.id.scoreTextView))
                    .setText(StringResources.INSTANCE.format(R.string._integral, bean.getScores()));
        }
    }
}
