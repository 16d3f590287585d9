package com.priroto.cn.component.player;

/** How the player screen opens. */
public enum PlayMode {
    landScape
}
