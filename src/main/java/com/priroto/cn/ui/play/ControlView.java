package com.priroto.cn.ui.play;

import com.priroto.cn.bean.VideoBean;

import org.jetbrains.annotations.NotNull;

/**
 * VideoPresenter calls this only when a video info request succeeds.
 */
public abstract interface ControlView {
    public abstract void callbackVideoInfo(@NotNull VideoBean videoBean);
}
