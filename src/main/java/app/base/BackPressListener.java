/*
 * Click listener that ignores the clicked view and calls onBackPressed on the held activity, as if
 * the back key were pressed.
 */
package app.base;

import android.app.Activity;
import android.view.View;

/**
 * Back按钮监听类
 */
public class BackPressListener implements View.OnClickListener {

    private final Activity activity;

    public BackPressListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
