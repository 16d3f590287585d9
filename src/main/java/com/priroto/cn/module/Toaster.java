/*
 * Shows short centered toasts through one shared Toast and reuses it, so a new message replaces
 * the text on screen instead of stacking another toast.
 */
package com.priroto.cn.module;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.common.utils.res.StringResources;
import com.priroto.cn.base.BaseApplication;

public class Toaster {
    private static Toast toast = null;
    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    /**
     * 显示带默认文字的提示框
     * */
    public static void showToast(int stringRes) {
        show(BaseApplication.Companion.getContext(), StringResources.INSTANCE.getString(stringRes));
    }

    /**
     * 显示带自定义文字的提示框
     * */
    public static void showToast(String str) {
        show(BaseApplication.Companion.getContext(), str);
    }

    /**
     * 创建 Toast
     * */
    private static void show(Context context, String str) {
        // With no application context, nothing is shown.
        if (context != null) {
            // The first call creates and shows the shared toast; later calls reuse it.
            if (toast == null) {
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // Repeating the last text shows the toast again only if the clock has moved since
                // the last show; new text is stored and swapped in before showing.
                if (str.equals(lastMessage)) {
                    if (currentTime - lastShowTime > 0) {
                        toast.show();
                    }
                } else {
                    lastMessage = str;
                    toast.setText(str);
                    toast.show();
                }
            }
            lastShowTime = currentTime;
        }
    }
}
