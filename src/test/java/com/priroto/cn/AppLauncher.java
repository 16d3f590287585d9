package com.priroto.cn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priroto.cn.ui.StartActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity under Robolectric against the API stand-in (system property
 * priroto.api.url), lets the splash timer run, and prints the screen that shows and its visible
 * texts after each step (and a PNG of it under target/screens). Steps come from the arguments (or
 * the system property steps, separated by spaces), and from standard input after a step "-":
 * <pre>
 *   wait:MS         let MS milliseconds pass (timers, animations, the server's answers)
 *   tap:TEXT        tap the view showing TEXT (or tap:#id for a view id)
 *   type:#id=TEXT   type TEXT into the field with that id
 *   page:N          turn the pager to page N (0-based)
 *   back            press back
 *   restart         start the launcher again (preferences are kept, as on a device)
 * </pre>
 */
public final class AppLauncher {
    public static void main(String[] args) {
        String property = System.getProperty("steps", "").trim();
        String[] steps = args.length > 0 ? args : property.isEmpty() ? new String[0] : property.split("\\s+");
        // Robolectric loads Run again in its sandbox, so the steps travel as a system property.
        System.setProperty("priroto.launcher.steps", String.join("\n", steps));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("priroto.api.url") == null) {
            System.setProperty("priroto.api.url", "http://127.0.0.1:8080/v3/");
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Run {
        private final Deque<Activity> stack = new ArrayDeque<>();
        private int shot;
        private int toasts;

        @Test
        public void run() throws Exception {
            System.out.println("API stand-in: " + System.getProperty("priroto.api.url"));
            // The storage permission that StartActivity asks for, as a user allowing it.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            launch();
            String given = System.getProperty("priroto.launcher.steps", "");
            List<String> all = given.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(given.split("\n")));
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).equals("-")) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                    System.out.println("steps> (empty line ends)");
                    for (String line; (line = in.readLine()) != null && !line.trim().isEmpty(); ) {
                        step(line.trim());
                        System.out.println("steps>");
                    }
                } else {
                    step(all.get(i));
                }
            }
        }

        private void launch() {
            stack.clear();
            stack.push(Robolectric.buildActivity(StartActivity.class).setup().get());
            shadowOf(Looper.getMainLooper()).idle();
            show("start");
            settle(1100);
            show("after the splash timer");
        }

        private void step(String step) {
            Activity top = stack.peek();
            if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("tap:")) {
                View view = find(root(), step.substring(4));
                if (view == null) {
                    System.out.println("no view shows " + step.substring(4));
                    return;
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle(100);
            } else if (step.startsWith("type:#")) {
                String[] parts = step.substring(6).split("=", 2);
                ((EditText) find(root(), "#" + parts[0])).setText(parts[1]);
                settle(0);
            } else if (step.startsWith("page:")) {
                ViewPager pager = (ViewPager) firstOf(root(), ViewPager.class);
                pager.setCurrentItem(Integer.parseInt(step.substring(5)));
                settle(100);
            } else if (step.equals("back")) {
                top.onBackPressed();
                settle(100);
            } else if (step.equals("restart")) {
                launch();
                return;
            } else {
                System.out.println("unknown step " + step);
                return;
            }
            show(step);
        }

        /** Runs the main looper for ms (and at least until the server's answers are in), following started activities. */
        private void settle(long ms) {
            long end = System.currentTimeMillis() + Math.max(ms, 300);
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                follow();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } while (System.currentTimeMillis() < end);
            follow();
        }

        private void follow() {
            Intent next;
            while ((next = nextStarted()) != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        stack.clear();
                    }
                    stack.push(Robolectric.buildActivity(cls, next).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
            for (Activity a : new ArrayList<>(stack)) {
                if (a.isFinishing() && a != stack.peek()) {
                    stack.remove(a);
                }
            }
        }

        private Intent nextStarted() {
            for (Activity a : stack) {
                Intent intent = shadowOf(a).getNextStartedActivity();
                if (intent != null) {
                    return intent;
                }
            }
            return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            return stack.peek().getWindow().getDecorView();
        }

        private void show(String step) {
            Activity top = stack.peek();
            System.out.println();
            StringBuilder screen = new StringBuilder(top.getClass().getSimpleName());
            if (top instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) {
                        screen.append(" / ").append(f.getClass().getSimpleName());
                    }
                }
            }
            System.out.println("== " + step + " -> " + screen);
            List<String> texts = new ArrayList<>();
            texts(top.getWindow().getDecorView(), texts);
            System.out.println("   texts: " + texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog: " + dialogTexts);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            png(top);
        }

        private static void texts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                String text = tv.getText().toString();
                if (text.isEmpty() && tv.getHint() != null) {
                    text = "(" + tv.getHint() + ")";
                }
                if (!text.isEmpty()) {
                    out.add(text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                if (group instanceof ViewPager && ((ViewPager) group).getAdapter() != null) {
                    ViewPager pager = (ViewPager) group;
                    out.add("[page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + "]");
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) {
                        continue;
                    }
                    texts(child, out);
                }
            }
        }

        private static View find(View view, String what) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (what.startsWith("#")) {
                if (view.getId() != View.NO_ID && view.getId() == view.getResources().getIdentifier(what.substring(1), "id", "com.priroto.cn")) {
                    return view;
                }
            } else if (view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) {
                        continue;
                    }
                    View found = find(child, what);
                    if (found != null) {
                        return found;
                    }
                }
            }
            if (what.equals("guide") && view.hasOnClickListeners()) {
                return view;
            }
            return null;
        }

        private static View firstOf(View view, Class<?> type) {
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = firstOf(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private void png(Activity top) {
            try {
                View decor = top.getWindow().getDecorView();
                int w = 1080;
                int h = 1920;
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, w, h);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File dir = new File("target/screens");
                dir.mkdirs();
                File file = new File(dir, String.format("%02d-%s.png", ++shot, top.getClass().getSimpleName()));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screen: " + file.getPath());
            } catch (Throwable t) {
                System.out.println("   (no PNG: " + t + ")");
            }
        }
    }
}
