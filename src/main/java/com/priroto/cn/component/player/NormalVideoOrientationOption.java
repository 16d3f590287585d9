package com.priroto.cn.component.player;

/** How the player screen opens: the player's orientation. */
public enum NormalVideoOrientationOption {
    landScape,
    portrait
}
