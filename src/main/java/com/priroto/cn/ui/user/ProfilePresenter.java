/*
 * Sends profile edits to profile/save and reports each success to the screen through
 * IEditProfileView; the avatar upload itself is left to UploadPresenter. The screen fills the map
 * that getParams returns, and saveProfile sends that same map, adding the avatar key once an
 * avatar URL has been set. saveHeader instead sends a new map holding the avatar key alone.
 * setAvatarUrl has to run before either save for the avatar to be included. Both saves share one
 * request path, and a failure from either goes to SignOut.error.
 */
package com.priroto.cn.ui.user;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.UploadPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Saves the profile (ProfileApi profile/save) and uploads the avatar (UploadPresenter image/upload).
 * An uploaded avatar's URL goes out with the next save, or alone through saveHeader.
 */
public class ProfilePresenter extends UploadPresenter {
    private final IEditProfileView profileView;
    /**
     * One map for the life of the presenter: entries stay after a save, so a later saveProfile
     * resends them along with anything added since.
     */
    private final Map<String, String> params = new HashMap<>();
    private String avatarUrl;

    public ProfilePresenter(@NotNull IEditProfileView view) {
        super(view);
        this.profileView = view;
    }

    @NotNull
    public final Map<String, String> getParams() {
        return params;
    }

    public final void setAvatarUrl(@NotNull String url) {
        avatarUrl = url;
    }

    public final void uploadHeader(@Nullable String path) {
        uploadImage(new File(path));
    }

    public final void saveProfile() {
        if (avatarUrl != null) {
            params.put("avatar", avatarUrl);
        }
        save(params, false);
    }

    public final void saveHeader() {
        Map<String, String> fields = new HashMap<>();
        fields.put("avatar", avatarUrl);
        save(fields, true);
    }

    private void save(Map<String, String> fields, final boolean header) {
        RetrofitClient.Companion.createService(ProfileApi.class)
                .saveProfile(BaseApplication.Companion.getAccount().getToken(), fields)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(GeneralBean data) {
                        // The flag given by the calling save picks which view callback signals
                        // success.
                        if (header) {
                            profileView.saveHeaderDone();
                        } else {
                            profileView.editDone();
                        }
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }
}
