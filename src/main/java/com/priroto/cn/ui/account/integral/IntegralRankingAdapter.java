package com.priroto.cn.ui.account.integral;

import android.view.View;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.Integral;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.CircleImageView;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 排行榜
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0001\u0011B\u0013\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0007\u001a\u00020\bH\u0016J\u001e\u0010\t\u001a\u00020\n2\f\u0010\u000b\u001a\b\u0018\u00010\u0002R\u00020\u00002\u0006\u0010\f\u001a\u00020\bH\u0016J\u001e\u0010\r\u001a\u00060\u0002R\u00020\u00002\b\u0010\u000e\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u0010\u001a\u00020\bH\u0016R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"}, d2 = {"Lcom/priroto/cn/ui/account/integral/IntegralRankingAdapter;", "Landroid/support/v7/widget/RecyclerView$Adapter;", "Lcom/priroto/cn/ui/account/integral/IntegralRankingAdapter$RankingHolder;", "rankingList", "", "Lcom/priroto/cn/bean/Integral$IntegralRanking;", "(Ljava/util/List;)V", "getItemCount", "", "onBindViewHolder", "", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "RankingHolder", "app_release"})
public final class IntegralRankingAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    private final java.util.List<Integral.IntegralRanking> rankingList;

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return createRankingHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.rankingList.size();
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindHolder((RankingHolder) holder, position);
    }

    @NotNull
    public com.priroto.cn.ui.account.integral.IntegralRankingAdapter.RankingHolder createRankingHolder(@Nullable android.view.ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.throwNpe();
        }
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(parent.getContext());
        android.view.View itemView = inflater.inflate(R.layout.item_ranking, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return new com.priroto.cn.ui.account.integral.IntegralRankingAdapter.RankingHolder(itemView);
    }

    public void bindHolder(@Nullable com.priroto.cn.ui.account.integral.IntegralRankingAdapter.RankingHolder holder, int position) {
        if (holder == null) {
            Intrinsics.throwNpe();
        }
        //排行
        holder.bindData(this.rankingList.get(position), position);
    }

    public IntegralRankingAdapter(@NotNull java.util.List<Integral.IntegralRanking> rankingList) {
        super();
        Intrinsics.checkParameterIsNotNull(rankingList, "rankingList");
        this.rankingList = rankingList;
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0016\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\n\u00a8\u0006\u000b"}, d2 = {"Lcom/priroto/cn/ui/account/integral/IntegralRankingAdapter$RankingHolder;", "Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder;", "Lcom/priroto/cn/bean/Integral$IntegralRanking;", "itemView", "Landroid/view/View;", "(Lcom/priroto/cn/ui/account/integral/IntegralRankingAdapter;Landroid/view/View;)V", "bindData", "", "bean", "position", "", "app_release"})
    public final class RankingHolder extends BaseRecyclerViewHolder<Integral.IntegralRanking> {
        public final void bindData(@NotNull com.priroto.cn.bean.Integral.IntegralRanking bean, int position) {
            Intrinsics.checkParameterIsNotNull(bean, "bean");
            if (position == 0) {
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setImageResource(R.mipmap.ranking_01);
                ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setVisibility(View.GONE);
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setVisibility(View.VISIBLE);
            } else if (position == 1) {
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setImageResource(R.mipmap.ranking_02);
                ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setVisibility(View.GONE);
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setVisibility(View.VISIBLE);
            } else if (position == 2) {
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setImageResource(R.mipmap.ranking_03);
                ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setVisibility(View.GONE);
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setVisibility(View.VISIBLE);
            } else {
                ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setVisibility(View.VISIBLE);
                ((android.widget.ImageView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumImageView)).setVisibility(View.GONE);
                if (position < 9) {
                    String rankText = "0" + (position + 1);
                    ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setText((CharSequence)rankText);
                } else {
                    ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.rankingNumTextView)).setText((CharSequence)String.valueOf(position + 1));
                }
            }

            ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.nickNameTextView)).setText((CharSequence)bean.getNickname());
            Glide imageLoader = Glide.INSTANCE;
            String headPicture = bean.getHeadPicture();
            if (headPicture == null) {
                // No picture: the empty path loads nothing, so the placeholder shows.
                headPicture = "";
            }

            CircleImageView headerView = (CircleImageView)this.itemView.findViewById(ResourceIds.ViewIds.headerImageView);
            Intrinsics.checkExpressionValueIsNotNull(headerView, "itemView.headerImageView");
            imageLoader.with(headPicture, (android.widget.ImageView)headerView);
            ((android.widget.TextView)this.itemView.findViewById(ResourceIds.ViewIds.dataTextView)).setText((CharSequence)StringResources.INSTANCE.format(R.string._integral, new Object[]{Integer.valueOf(bean.getScores())}));
        }

        public RankingHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
