/*
 * Converts between dp and pixels using given resources, and reads screen and window sizes from one
 * shared static Activity; the instance methods read that field, so setActivity or the constructor
 * must set it before they run, and a later setActivity changes what an existing instance measures.
 */
package com.priroto.cn.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

public class ScreenUtils {

    private static Activity activity;

    ScreenUtils(Activity activity) {
        ScreenUtils.activity = activity;
    }

    public static float dpToPxFloat(Resources resources, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float dpToPxFloat(View view, int dp) {
        return dpToPxFloat(view.getResources(), dp);
    }

    public static int pxToDp(@NonNull Context context, float px) {
        // Rounds to the nearest dp: 100 px at density 3 gives 33.33 + 0.5, truncated to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        return dpToPx2(context, dp);
    }

    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static ScreenUtils getInstance() {
        return ScreenUtils.InstanceHolder.instance;
    }

    public static void setActivity(Activity activity) {
        ScreenUtils.activity = activity;
    }

    private static class InstanceHolder{
        /**
         * Built on the first getInstance call; the activity passed in only sets the same static
         * field again.
         */
        final static ScreenUtils instance = new ScreenUtils(ScreenUtils.activity);
    }

    public static int dpToPx2(Context context, int dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, int dp) {
        // Rounds half up, for example 3 dp at density 2.625 gives 7.875 + 0.5, floored to 8 px.
        return (int)Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(View view, int dp) {
        return dpToPx(view.getResources(), dp);
    }

    public float getScaledWidth(int designWidth) {
        // Scales against a 2048-wide design and truncates: 1024 on a 1080 px screen gives 540.
        return (int) (getScreenWidth() * ((designWidth * 1.0f) / 2048));
    }

    public int getScreenWidth() {
        return getDisplayMetrics(activity).widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics(activity).heightPixels;
    }

    // 取得内容高度
    public int getContentHeight() {
        // Returns 0 until the content view has been laid out.
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
    }

    // 取得标题状态栏高度
    public int getStatusBarHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible display frame starts below the status bar, so its top gives that bar's
        // height.
        return rect.top;
    }
}
