/*
 * Shows a bottom sheet that shares content to a WeChat chat or to Moments, or closes it on cancel.
 * The caller sets content and an optional info message before the dialog appears. onCreate applies
 * the no-title bottom style, and onCreateView inflates the layout and makes the dialog cancelable.
 * onStart stretches the window along the bottom edge, and onViewCreated wires the buttons. Views
 * are found through an id-to-view cache that is emptied in onDestroyView, so a recreated view
 * never gets references to the old hierarchy.
 */
package com.priroto.cn.module.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ShareDialog extends DialogFragment {
    @Nullable
    private String info;
    @Nullable
    private ShareContentBean content;
    /**
     * Maps view ids to found views; created lazily on the first lookup.
     */
    private HashMap viewCache;

    // Finds a view of the dialog by id and caches it.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that found nothing is looked up again next
        // time.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // With no root view, the lookup returns null and caches nothing.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Nullable
    public final String getInfo() {
        return this.info;
    }

    /**
     * The click handlers read content at click time and dereference it, so it must be set before a
     * share button is tapped.
     */
    public final void setContent(@Nullable ShareContentBean content) {
        this.content = content;
    }

    /**
     * info is read only once, in onViewCreated, so it must be set before the view is created to
     * take effect.
     */
    public final void setInfo(@Nullable String info) {
        this.info = info;
    }

    @Nullable
    public final ShareContentBean getContent() {
        return this.content;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    public View onCreateView(@Nullable final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before content is set, so it happens here and not in
        // onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both a tap outside the sheet and the back key close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        if (inflater == null) {
            Intrinsics.throwNpe();
        }
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here makes the next view hierarchy start with fresh lookups.
        clearViewCache();
    }

    public void onStart() {
        super.onStart();
        // Done in onStart, after the dialog and its window exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParam = window.getAttributes();
        // A full-width sheet pinned to the bottom edge.
        layoutParam.gravity = Gravity.BOTTOM;
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParam);
        // Fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void onViewCreated(@Nullable final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A thumbnail bitmap makes this share that image; otherwise the webpage with its title,
        // description and thumbnail is shared. true targets a chat session.
        findCachedView(ResourceIds.ViewIds.wechatFriend).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (getContent().getThumbBitmap() == null) {
                    WeChatShareHelper.shareWebpage(getActivity(), getContent(), true);

                } else {
                    WeChatShareHelper.shareImage(getActivity(), getContent().getThumbBitmap(), true);
                }
            }
        });
        // Same choice as the chat button, but false sends the share to Moments.
        findCachedView(ResourceIds.ViewIds.wechatMoment).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (getContent().getThumbBitmap() == null) {
                    WeChatShareHelper.shareWebpage(getActivity(), getContent(), false);

                } else {
                    WeChatShareHelper.shareImage(getActivity(), getContent().getThumbBitmap(), false);
                }
            }
        });
        findCachedView(ResourceIds.ViewIds.cancelShareButton).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
            }
        });
        // A null or empty info hides the message line completely.
        if (TextUtils.isEmpty(info)) {
            findCachedView(ResourceIds.ViewIds.shareMessageTextView).setVisibility(View.GONE);
        } else {
            ((TextView) findCachedView(ResourceIds.ViewIds.shareMessageTextView)).setText(info);
        }
    }
}
