package com.priroto.cn.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The sign-in buttons' animations: collapse a button into its progress bar while a request runs,
 * expand it back when the request fails, and reveal a colour from the button over the screen
 * before the next screen opens.
 */
public final class ButtonAnimator {
    private ButtonAnimator() {
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    public static Progress collapse(TextView button) {
        return new Progress(button, true);
    }

    public static Progress expand(TextView button) {
        return new Progress(button, false);
    }

    public static Reveal reveal(Activity activity, View from) {
        return new Reveal(activity, from);
    }

    /** The button gives way to the progress bar (collapse) or comes back in its place (expand). */
    public static final class Progress {
        private final TextView button;
        private final boolean collapse;
        private ProgressBar progressBar;

        Progress(TextView button, boolean collapse) {
            this.button = button;
            this.collapse = collapse;
        }

        public Progress withProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public void animate() {
            button.setEnabled(!collapse);
            button.setVisibility(collapse ? View.INVISIBLE : View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(collapse ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** A colour that fades in over the whole screen, then the listener runs. */
    public static final class Reveal {
        private final Activity activity;
        private final View from;
        private int colorId = android.R.color.white;
        private long duration = 500L;

        Reveal(Activity activity, View from) {
            this.activity = activity;
            this.from = from;
        }

        public Reveal withColor(int colorId) {
            this.colorId = colorId;
            return this;
        }

        public Reveal withDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public void start(final AnimationListener listener) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            View cover = new View(activity);
            cover.setBackgroundColor(ContextCompat.getColor(activity, colorId));
            cover.setAlpha(0f);
            root.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            from.setEnabled(false);
            ObjectAnimator animator = ObjectAnimator.ofFloat(cover, "alpha", 0f, 1f).setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
            animator.start();
        }
    }
}
