/*
 * Loads the sections of the current course and deletes chosen sections by id, each through a
 * KeepService request that carries the application token. getSections reads the course stored by
 * setCourse, so setCourse must be called first with a course that has an id. A missing application
 * instance, course or course id throws NullPointerException before any request is sent. Both
 * requests are queued with enqueue and return at once, so the view learns the outcome only later,
 * from the callbacks.
 */
package com.priroto.cn.ui.account.keep;

import app.core.common.util.Logger;
import app.network.NetBean;
import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.MultipleCourseBean;
import com.priroto.cn.bean.Section;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import priroto.com.core.mvp.AbsPresenter;

/**
 * Presenter for the kept sections of one course. Results go to the view's callbackSections and
 * deleteDone, and every failure message goes to SignOut.error.
 */
public final class SectionPresenter extends AbsPresenter<ISectionView> {

    /**
     * Null until setCourse is called; getSections needs it non-null with a non-null id.
     */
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
        KeepService keepService = RetrofitClient.Companion.createService(KeepService.class);
        StringBuilder stringBuilder = new StringBuilder();
        // Join the ids into one comma-separated string
        int size = list.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(list.get(i));
            // The comma is skipped after the last id, so ["7","9"] gives "7,9" and ["7"] gives
            // "7"; an empty list leaves the string empty and that is what gets sent.
            if (i != list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        Logger.debug("ids == > " + stringBuilder.toString());
        BaseApplication companion = BaseApplication.Companion.getInstance();
        // Thrown before the request is built, so neither callback runs in this case.
        if (companion == null) {
            throw new NullPointerException();
        }
        String token = companion.getToken();
        String ids = stringBuilder.toString();
        // The call is queued and this method returns before the server answers; the list of ids is
        // not changed here.
        keepService.deleteSections(token, ids).enqueue(new BaseResponse<NetBean>() {
            @Override
            public void responseSuccess(@NotNull NetBean data) {
                SectionPresenter.this.view.deleteDone();
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }

    public final void getSections() {
        KeepService keepService = RetrofitClient.Companion.createService(KeepService.class, false);
        BaseApplication companion = BaseApplication.Companion.getInstance();
        if (companion == null) {
            throw new NullPointerException();
        }
        String token = companion.getToken();
        MultipleCourseBean multipleCourseBean = this.course;
        // A course must have been set, and it must carry an id, or this throws before any request
        // is made.
        if (multipleCourseBean == null) {
            throw new NullPointerException();
        }
        String id = multipleCourseBean.getId();
        if (id == null) {
            throw new NullPointerException();
        }
        // The list from the server goes to the view unchanged, with no filtering or sorting here.
        keepService.getSections(token, id).enqueue(new BaseResponse<List<Section>>() {
            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
            }

            @Override
            public void responseSuccess(@NotNull List<Section> data) {
                SectionPresenter.this.view.callbackSections(data);
            }
        });
    }
}
