package com.priroto.cn.ui.account.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.HistoryRecordBean;
import com.priroto.cn.bean.Record;
import com.priroto.cn.ui.course.CourseInfoActivity;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.util.CollectionsUtil;

/**
 * @description 播放历史记录
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\fH\u0016J\b\u0010\u0010\u001a\u00020\fH\u0016J\b\u0010\u0011\u001a\u00020\u0002H\u0016J\b\u0010\u0012\u001a\u00020\fH\u0016J\b\u0010\u0013\u001a\u00020\fH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0007\u001a\u0012\u0012\u0004\u0012\u00020\t0\bj\b\u0012\u0004\u0012\u00020\t`\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/priroto/cn/ui/account/record/HistoryRecordActivity;",
        "Lcom/priroto/cn/base/BaseRecyclerViewActivity;", "Lcom/priroto/cn/ui/account/record/HistoryRecordPresenter;",
        "Lcom/priroto/cn/ui/account/record/IHistoryRecordView;", "()V", "adapter",
        "Lcom/priroto/cn/ui/account/record/HistoryRecordAdapter;", "list", "Ljava/util/ArrayList;",
        "Lcom/priroto/cn/bean/HistoryRecordBean;", "Lkotlin/collections/ArrayList;", "historyRecordList", "", "record",
        "Lcom/priroto/cn/bean/Record;", "loadData", "loadMoreFailure", "onCreatePresenter", "onInit", "onLoadMore",
        "app_release"})
public final class HistoryRecordActivity extends BaseRecyclerViewActivity implements IHistoryRecordView {
    private final ArrayList<HistoryRecordBean> list = new ArrayList<>();
    private HistoryRecordAdapter adapter;

    @Override
    public void onInit() {
        super.onInit();
        this.startRefresh();
    }

    @Override
    public void loadData() {
        Object presenter = this.getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }

        ((HistoryRecordPresenter) presenter).getRecordList(this.getPageIndex());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        this.loadData();
    }

    @Override
    public void historyRecordList(@NotNull Record record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        this.finishLoading();
        boolean todayEmpty = record.getRecordWithToday() == null
                || CollectionsUtil.INSTANCE.isEmpty((Collection) record.getRecordWithToday());
        boolean earlierEmpty = record.getRecordWithEarlier() == null
                || CollectionsUtil.INSTANCE.isEmpty((Collection) record.getRecordWithEarlier());

        if (this.getPageIndex() == 1) {
            if (todayEmpty && earlierEmpty) {
                this.showEmptyView();
                return;
            }

            this.list.clear();
        }

        if (!todayEmpty) {
            List<HistoryRecordBean> recordWithToday = record.getRecordWithToday();
            if (recordWithToday == null) {
                Intrinsics.throwNpe();
            }

            for (HistoryRecordBean bean : recordWithToday) {
                bean.setToday(true);
                this.list.add(bean);
            }
        }

        if (!earlierEmpty) {
            List<HistoryRecordBean> recordWithEarlier = record.getRecordWithEarlier();
            if (recordWithEarlier == null) {
                Intrinsics.throwNpe();
            }

            this.list.addAll((Collection) recordWithEarlier);
        }

        if (earlierEmpty && todayEmpty) {
            this.setLoadMoreEnabled(false);
        }

        if (this.adapter == null) {
            this.adapter = new HistoryRecordAdapter(this.list, !todayEmpty);
            HistoryRecordAdapter historyRecordAdapter = this.adapter;
            if (historyRecordAdapter == null) {
                Intrinsics.throwNpe();
            }

            historyRecordAdapter.setOnItemClickListener((BaseRecyclerViewHolder.OnItemClickListener) new BaseRecyclerViewHolder.OnItemClickListener<HistoryRecordBean>() {
                @Override
                public void onItemClick(@NotNull HistoryRecordBean data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    CourseInfoActivity.Companion companion = CourseInfoActivity.Companion;
                    Context context = (Context) HistoryRecordActivity.this;
                    String courseId = data.getCourseId();
                    if (courseId == null) {
                        Intrinsics.throwNpe();
                    }

                    companion.openInfo(context, courseId);
                }
            });
            RecyclerView recyclerView = this.getRecyclerView();
            if (recyclerView == null) {
                Intrinsics.throwNpe();
            }

            recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        }

        HistoryRecordAdapter historyRecordAdapter = this.adapter;
        if (historyRecordAdapter == null) {
            Intrinsics.throwNpe();
        }

        historyRecordAdapter.notifyDataSetChanged();
    }

    // Looks up views by id and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public Object onCreatePresenter() {
        return this.createPresenter();
    }

    @Override
    public void onDestroyView() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    private HashMap cachedViews;

    @Override
    public void loadMoreFailure() {
        this.showLoadMoreError();
    }

    @NotNull
    public HistoryRecordPresenter createPresenter() {
        return new HistoryRecordPresenter((IHistoryRecordView) this);
    }
}
