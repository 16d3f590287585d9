/*
 * Only the right offset is set. Every item, the last one included, gets an 8 dp gap after it,
 * converted to pixels for that view by ScreenUtils.
 */
package com.priroto.cn.ui.account.invite;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priroto.cn.module.ScreenUtils;

/** Space between the pictures of the horizontal material gallery. */
public final class GallerySpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = ScreenUtils.dpToPx(view, 8);
    }
}
