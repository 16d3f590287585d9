/*
 * Base activity that wires optional left and right bar buttons, which subclasses supply through
 * getLeftButton and getRightButton. Listeners and visibilities can be set at any time, and
 * visibilities are stored until the views are captured. In onPostCreate, a button that still has
 * no listener gets a default: a back press on the left and navigate-up on the right. The stored
 * visibilities are then pushed to the captured views.
 */
package app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class NavigationBarActivity extends LifecycleLogActivity {

    private View leftView;
    /**
     * Defaults to 0, which equals View.VISIBLE, so onPostCreate shows a captured left button that
     * its layout hid unless setLeftVisibility ran first.
     */
    private int leftVisibility;
    private View rightView;
    private int rightVisibility;
    private View.OnClickListener backClickListener;

    public void setLeftVisibility(int visibility) {
        leftVisibility = visibility;
        if (leftView != null) {
            leftView.setVisibility(visibility);
        }
    }

    /**
     * Asks the subclass for the left view on every call, so a call made while getLeftButton still
     * returns null drops the listener and does not remember it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        leftView = getLeftButton();

        if (null != leftView) {
            backClickListener = listener;
            leftView.setOnClickListener(listener);
        }
    }

    public void setRightVisibility(int visibility) {
        rightVisibility = visibility;

        if (rightView != null) {
            rightView.setVisibility(visibility);
        }
    }

    private View.OnClickListener actionClickListener;

    public void setActionClickListener(View.OnClickListener listener) {
        rightView = getRightButton();

        if (null != rightView) {
            actionClickListener = listener;
            rightView.setOnClickListener(listener);
        }
    }

    @Nullable
    protected View getLeftButton() {
        return null;
    }

    @Nullable
    protected View getRightButton() {
        return null;
    }

    /**
     * Reports the view's live visibility once the view is captured, otherwise the last stored
     * value.
     */
    public int getLeftVisibility() {
        return leftView != null ? leftView.getVisibility() : leftVisibility;
    }

    public int getRightVisibility() {
        return rightView != null ? rightView.getVisibility() : rightVisibility;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        bindBackButton();
        bindNavigateUpButton();
        // Runs after the binds because they capture leftView and rightView whenever the buttons
        // exist; without them, a view with no prior listener call would still be null here.
        applyVisibilities();
    }

    private void bindBackButton() {
        if (getLeftButton() != null && backClickListener == null) {
            // 如果没有外面设置，设置activity左部按钮为BACK_PRESSED
            setOnClickListener(new BackPressListener(this));
        }
    }

    private void bindNavigateUpButton() {
        if (getRightButton() != null && actionClickListener == null) {
            // 如果没有外面设置，设置activity右部按钮为返回父Activity
            setActionClickListener(new NavigateUpListener(this));
        }
    }

    private void applyVisibilities() {
        if (leftView != null) {
            leftView.setVisibility(leftVisibility);
        }

        if (rightView != null) {
            rightView.setVisibility(rightVisibility);
        }
    }
}
