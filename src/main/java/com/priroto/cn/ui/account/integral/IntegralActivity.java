/*
 * Ranking screen: loadData asks IntegralPresenter for the ranking, and the presenter answers
 * through callbackRanking. That callback puts a new IntegralRankingAdapter over the ranking list
 * and then shows the content.
 */
package com.priroto.cn.ui.account.integral;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.Integral;

import org.jetbrains.annotations.NotNull;

/** The points ranking: users by points, medals on the first three. */
public final class IntegralActivity extends BaseRecyclerViewActivity<IntegralPresenter> implements IntegralView {

    @Override
    public IntegralPresenter onCreatePresenter() {
        return new IntegralPresenter(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTitle(R.string.integral_ranking);
    }

    @Override
    public void loadData() {
        getPresenter().getIntegralRanking();
    }

    @Override
    public void callbackRanking(@NotNull Integral data) {
        // Each answer replaces the whole adapter, so a repeated load shows only the latest
        // ranking.
        getRecyclerView().setAdapter(new IntegralRankingAdapter(data.getRanking()));
        showContent();
    }
}
