package com.priroto.cn.ui.account.keep;

import app.com.core.log.Logger;
import app.mvp.PresenterWrapper;
import app.network.NetBean;
import com.common.net.ApiClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.MultipleCourseBean;
import com.priroto.cn.bean.Section;
import com.priroto.cn.module.BaseCallback;
import com.priroto.cn.module.ErrorHandler;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Presenter for the kept sections of one course. Results go to the view's showSections and
 * onDeleteSuccess, and every failure message goes to ErrorHandler.
 */
public final class SectionPresenter extends PresenterWrapper<ISectionView> {

    @Nullable
    private MultipleCourseBean course;

    public SectionPresenter(@NotNull ISectionView iSectionView) {
        super(iSectionView);
    }

    @Nullable
    public final MultipleCourseBean getCourse() {
        return this.course;
    }

    public final void setCourse(@Nullable MultipleCourseBean multipleCourseBean) {
        this.course = multipleCourseBean;
    }

    public final void deleteSection(@NotNull List<String> list) {
        KeepService keepService = ApiClient.Companion.create(KeepService.class);
        StringBuilder stringBuilder = new StringBuilder();
        // Join the ids into one comma-separated string
        int size = list.size();
        // A comma goes only between entries, so ["3", "7", "9"] becomes "3,7,9". An empty list
        // sends an empty ids string.
        for (int i = 0; i < size; i++) {
            stringBuilder.append(list.get(i));
            if (i != list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        Logger.debug("ids == > " + stringBuilder.toString(), new Object[0]);
        BaseApplication companion = BaseApplication.Companion.getInstance();
        // Without an application instance this throws before any request is made.
        if (companion == null) {
            throw new NullPointerException();
        }
        String token = companion.getToken();
        String ids = stringBuilder.toString();
        keepService.deleteSections(token, ids).a(new BaseCallback<NetBean>() {
            @Override
            public void onSuccess(@NotNull NetBean data) {
                SectionPresenter.this.target.onDeleteSuccess();
            }

            @Override
            public void onFailure(@NotNull String errorMessage) {
                ErrorHandler.Companion.handle(errorMessage);
            }
        });
    }

    public final void getSections() {
        KeepService keepService = ApiClient.Companion.create(KeepService.class, false);
        BaseApplication companion = BaseApplication.Companion.getInstance();
        if (companion == null) {
            throw new NullPointerException();
        }
        String token = companion.getToken();
        MultipleCourseBean multipleCourseBean = this.course;
        // setCourse must be called with a course whose id is non-null before this, or it throws
        // and nothing is requested.
        if (multipleCourseBean == null) {
            throw new NullPointerException();
        }
        String id = multipleCourseBean.getId();
        if (id == null) {
            throw new NullPointerException();
        }
        keepService.getSections(token, id).a(new BaseCallback<List<Section>>() {
            @Override
            public void onFailure(@NotNull String errorMessage) {
                ErrorHandler.Companion.handle(errorMessage);
            }

            @Override
            public void onSuccess(@NotNull List<Section> data) {
                SectionPresenter.this.target.showSections(data);
            }
        });
    }
}
