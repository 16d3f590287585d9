/*
 * Receives video info loaded by VideoPresenter once its request succeeds.
 */
package com.priroto.cn.ui.play;

import com.priroto.cn.bean.VideoBean;

import org.jetbrains.annotations.NotNull;

public interface ControlView {
    void callbackVideoInfo(@NotNull VideoBean videoBean);
}
