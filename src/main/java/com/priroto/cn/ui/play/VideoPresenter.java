/*
 * Builds a signed request for one video's info and sends it asynchronously through the course
 * service, using the signing key and user id held by the application's PolyBean. The signature
 * covers ptime, format and a vid value with the key appended, after which vid is reset to the
 * plain id. The ControlView receives the decoded result on success.
 */
package com.priroto.cn.ui.play;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.PolyBean;
import com.priroto.cn.bean.VideoBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.course.CourseService;

import app.common.core.util.SignUtil;

import priroto.com.core.mvp.AbsPresenter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;


/**
 * Fetches video info for a vid and passes it to the ControlView; failures go to SignOut, not
 * the view.
 */
public final class VideoPresenter extends AbsPresenter<ControlView> {
    public VideoPresenter(@NotNull ControlView view) {
        super(view);
    }

    /**
     * Throws NullPointerException before any request is sent if the application, its PolyBean, the
     * secret key or the user id is missing.
     */
    public final void loadVideo(@NotNull String vid) {
        Map<String, String> params = new HashMap();
        // ptime carries the current time in milliseconds, so each call signs a fresh timestamp.
        params.put("ptime", String.valueOf(System.currentTimeMillis()));
        params.put("format", "json");
        StringBuilder builder = new StringBuilder().append(vid);
        BaseApplication application = BaseApplication.Companion.getInstance();
        if (application == null) {
            throw new NullPointerException();
        }
        PolyBean polyBean = application.getPolyBean();
        if (polyBean == null) {
            throw new NullPointerException();
        }
        String secretKey = polyBean.getSecretKey();
        if (secretKey == null) {
            throw new NullPointerException();
        }
        // the signature is computed over vid + secret key, then the plain vid is sent
        params.put("vid", builder.append(secretKey).toString());
        // sign is not yet in the map when SignUtil reads it, because the map is only updated after
        // sign returns.
        params.put("sign", SignUtil.sign(params));
        params.put("vid", vid);
        CourseService courseService = RetrofitClient.Companion.createService(CourseService.class);
        BaseApplication currentApplication = BaseApplication.Companion.getInstance();
        if (currentApplication == null) {
            throw new NullPointerException();
        }
        PolyBean currentPolyBean = currentApplication.getPolyBean();
        if (currentPolyBean == null) {
            throw new NullPointerException();
        }
        String userId = currentPolyBean.getUserId();
        if (userId == null) {
            throw new NullPointerException();
        }
        // The user id goes to getVideo as a separate argument, outside the signed parameters.
        courseService.getVideo(userId, params).enqueue(new BaseResponse<VideoBean>() {
            @Override
            public void responseSuccess(@NotNull VideoBean data) {
                VideoPresenter.this.view.callbackVideoInfo(data);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }
}
