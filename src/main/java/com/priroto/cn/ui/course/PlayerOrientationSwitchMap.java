/*
 * Maps each NormalVideoOrientationOption ordinal to a branch number: landScape to 1, portrait to
 * 2, and any other constant to 0, the default of a new int array.
 */
package com.priroto.cn.ui.course;

import com.priroto.cn.component.player.NormalVideoOrientationOption;

// 播放器方向枚举到 when 分支序号的映射表
public final class PlayerOrientationSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[NormalVideoOrientationOption.values().length];
        iArr[NormalVideoOrientationOption.landScape.ordinal()] = 1;
        iArr[NormalVideoOrientationOption.portrait.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
