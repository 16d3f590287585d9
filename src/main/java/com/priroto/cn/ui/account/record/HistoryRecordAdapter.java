package com.priroto.cn.ui.account.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.HistoryRecordBean;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.FormatterUtil;

/**
 * @description 播放历史记录
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0001\u0019B\u001b\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u001e\u0010\u0011\u001a\u00020\u00122\f\u0010\u0013\u001a\b\u0018\u00010\u0002R\u00020\u00002\u0006\u0010\u0014\u001a\u00020\u0010H\u0016J\u001e\u0010\u0015\u001a\u00060\u0002R\u00020\u00002\b\u0010\u0016\u001a\u0004\u0018\u00010\u00172\u0006\u0010\u0018\u001a\u00020\u0010H\u0016R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\"\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", d2 = {"Lcom/priroto/cn/ui/account/record/HistoryRecordAdapter;",
        "Landroid/support/v7/widget/RecyclerView$Adapter;",
        "Lcom/priroto/cn/ui/account/record/HistoryRecordAdapter$HistoryRecordHolder;", "recordList", "",
        "Lcom/priroto/cn/bean/HistoryRecordBean;", "hasToday", "", "(Ljava/util/List;Z)V", "onItemClickListener",
        "Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;", "getOnItemClickListener",
        "()Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;", "setOnItemClickListener",
        "(Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;)V", "getItemCount", "",
        "onBindViewHolder", "", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;",
        "viewType", "HistoryRecordHolder", "app_release"})
public final class HistoryRecordAdapter extends RecyclerView.Adapter {
    @Nullable
    private BaseRecyclerViewHolder.OnItemClickListener<HistoryRecordBean> onItemClickListener;
    private List<HistoryRecordBean> recordList;
    private boolean hasToday;

    @NotNull
    public HistoryRecordHolder createHolder(@Nullable ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.throwNpe();
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new HistoryRecordHolder(view);
    }

    @Nullable
    public final BaseRecyclerViewHolder.OnItemClickListener<HistoryRecordBean> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable BaseRecyclerViewHolder.OnItemClickListener<HistoryRecordBean> listener) {
        this.onItemClickListener = listener;
    }

    public void bindHolder(@Nullable HistoryRecordHolder holder, int position) {
        HistoryRecordBean bean = this.recordList.get(position);
        if (holder == null) {
            Intrinsics.throwNpe();
        }

        holder.bind(bean, position);
        if (this.onItemClickListener != null) {
            BaseRecyclerViewHolder.OnItemClickListener<HistoryRecordBean> listener = this.onItemClickListener;
            if (listener == null) {
                Intrinsics.throwNpe();
            }

            holder.setOnItemClickListener(listener, bean);
        }

    }

    @Override
    public int getItemCount() {
        return this.recordList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((HistoryRecordHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.createHolder(parent, viewType);
    }

    // Accessors used by the inner holder class.
    public static final void setRecordList(HistoryRecordAdapter adapter, @NotNull List recordList) {
        adapter.recordList = recordList;
    }

    public static final void setHasToday(HistoryRecordAdapter adapter, boolean hasToday) {
        adapter.hasToday = hasToday;
    }

    public static final boolean isHasToday(HistoryRecordAdapter adapter) {
        return adapter.hasToday;
    }

    @NotNull
    public static final List getRecordList(HistoryRecordAdapter adapter) {
        return adapter.recordList;
    }

    public HistoryRecordAdapter(@NotNull List<HistoryRecordBean> recordList, boolean hasToday) {
        super();
        Intrinsics.checkParameterIsNotNull(recordList, "recordList");
        this.recordList = recordList;
        this.hasToday = hasToday;
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0016\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\n\u00a8\u0006\u000b", d2 = {"Lcom/priroto/cn/ui/account/record/HistoryRecordAdapter$HistoryRecordHolder;",
            "Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder;", "Lcom/priroto/cn/bean/HistoryRecordBean;",
            "itemView", "Landroid/view/View;",
            "(Lcom/priroto/cn/ui/account/record/HistoryRecordAdapter;Landroid/view/View;)V", "bind", "", "bean",
            "position", "", "app_release"})
    public final class HistoryRecordHolder extends BaseRecyclerViewHolder<HistoryRecordBean> {
        public final void bind(@NotNull HistoryRecordBean bean, int position) {
            Intrinsics.checkParameterIsNotNull(bean, "bean");
            if (HistoryRecordAdapter.isHasToday(HistoryRecordAdapter.this)) {
                if (position == 0) {
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setVisibility(View.VISIBLE);
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setCompoundDrawablesWithIntrinsicBounds(StringResources.INSTANCE.getDrawable(R.mipmap.record_today), null, null, null);
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setText(R.string.today);
                } else if (!bean.isToday() && ((HistoryRecordBean) HistoryRecordAdapter.getRecordList(HistoryRecordAdapter.this).get(position - 1)).isToday()) {
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setVisibility(View.VISIBLE);
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setCompoundDrawablesWithIntrinsicBounds(StringResources.INSTANCE.getDrawable(R.mipmap.record_earlier), null, null, null);
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setText(R.string.earlier);
                } else {
                    ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setVisibility(View.GONE);
                }
            } else if (position == 0) {
                ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setVisibility(View.VISIBLE);
                ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setCompoundDrawablesWithIntrinsicBounds(StringResources.INSTANCE.getDrawable(R.mipmap.record_earlier), null, null, null);
                ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setText(R.string.earlier);
            } else {
                ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordSpaceTextView)).setVisibility(View.GONE);
            }

            TextView infoTextView = (TextView) this.itemView.findViewById(ResourceIds.ViewIds.recordInfoTextView);
            if (infoTextView == null) {
                Intrinsics.throwNpe();
            }

            infoTextView.setText((CharSequence) bean.getSectionName());
            int progress = Math.round(((float) bean.getPosition() / (float) bean.getDurationForSecond()) * 100.0F);
            if (progress == 0) {
                progress = 1;
            }

            String progressText = StringResources.INSTANCE.format(R.string.learn_progress, new Object[]{Integer.valueOf(progress)});
            String text = FormatterUtil.INSTANCE.minFormat((long) bean.getDurationForSecond()) + "\t|\t" + progressText;
            TextView progressTextView = (TextView) this.itemView.findViewById(ResourceIds.ViewIds.learnProgressTextView);
            if (progressTextView == null) {
                Intrinsics.throwNpe();
            }

            progressTextView.setText((CharSequence) text);
            Glide imageLoader = Glide.INSTANCE;
            String avatar = bean.getAvatar();
            if (avatar == null) {
                Intrinsics.throwNpe();
            }

            ImageView imageView = (ImageView) this.itemView.findViewById(ResourceIds.ViewIds.recordImage);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.recordImage");
            imageLoader.with(avatar, imageView);
        }

        public HistoryRecordHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
