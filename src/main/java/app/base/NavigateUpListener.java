/*
 * Click listener that ignores the clicked view and calls NavUtils.navigateUpFromSameTask on the
 * held activity, which needs that activity to have a declared parent.
 */
package app.base;

import android.app.Activity;
import android.support.v4.app.NavUtils;
import android.view.View;

/**
 * 返回父Activity监听类
 */
public class NavigateUpListener implements View.OnClickListener {

    private final Activity activity;

    public NavigateUpListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavUtils.navigateUpFromSameTask(activity);
    }
}
