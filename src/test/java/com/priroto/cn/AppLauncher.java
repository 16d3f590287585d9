/*
 * main turns the command-line steps into a system property and runs the nested Run class through
 * JUnit, so that Robolectric builds its sandbox, and exits with 1 when the run fails. Inside, Run
 * keeps its own back stack of activities, their controllers, the activity waiting on each result
 * and the running services, since Robolectric only records starts and stops without acting on
 * them. settle drives the main looper and calls follow, which turns those records into activity
 * and service lifecycles; show then prints the top screen and writes its PNG. root picks a showing
 * dialog before the top activity, so steps act on what a user would touch.
 */
package com.priroto.cn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.priroto.cn.ui.StartActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.std.av.renderer.MediaRenderer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity under Robolectric against the API stand-in (system property
 * priroto.api.url), lets the splash timer run, and prints the screen that shows and its visible
 * texts after each step (and a PNG of it under target/screens). Steps come from the arguments (or
 * the system property steps, separated by spaces), and from standard input after a step "-":
 * <pre>
 *   wait:MS         let MS milliseconds pass (timers, animations, the server's answers)
 *   tap:TEXT        tap the view showing TEXT (or tap:#id for a view id); a row of a ListView or
 *                   ExpandableListView gets the list's item click, as under a finger
 *   type:#id=TEXT   type TEXT into the field with that id (or the first field inside that view)
 *   ime:#id         press the keyboard's action key (the field's imeOptions, e.g. search) in that field
 *   page:N          turn the pager to page N (0-based)
 *   back            press the back key (a showing dialog gets it first)
 *   tv:NAME         switch on a TV named NAME (the stand-in UPnP media renderer) on this machine
 *   restart         start the launcher again (preferences are kept, as on a device)
 * </pre>
 * As Android does, it runs the services the app starts (and destroys those it stops), hands an
 * activity's result back to the activity (and through it the fragment) that started it for one,
 * destroys finished activities, and lets each web page load; an intent for another app is printed,
 * not followed. After each step it also prints what the screen's video player and a running TV play
 * (the TV's transport state, media URL and position) and a new WeChat share request (scene and web
 * page or image).
 */
public final class AppLauncher {
    /**
     * Arguments win over the steps property; the property is split on whitespace, so a step whose
     * text holds a space can only come from the arguments or standard input.
     */
    public static void main(String[] args) {
        String property = System.getProperty("steps", "").trim();
        String[] steps = args.length > 0 ? args : property.isEmpty() ? new String[0] : property.split("\\s+");
        // Robolectric loads Run again in its sandbox, so the steps travel as a system property.
        System.setProperty("priroto.launcher.steps", String.join("\n", steps));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Code that reads java.vm.name sees the name of Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        // Without a given server, requests go to a local one.
        if (System.getProperty("priroto.api.url") == null) {
            System.setProperty("priroto.api.url", "http://127.0.0.1:8080/v3/");
        }
        // Running Run through JUnitCore lets RobolectricTestRunner build the sandbox; each
        // failure's trace is printed, and the exit status is 0 only when the run passed.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")  // the 1080 x 1920 screen of the PNGs, at the density of the app's art
    public static final class Run {
        /**
         * The foreground activity is at the head: push and peek both work on the front of the
         * deque.
         */
        private final Deque<Activity> stack = new ArrayDeque<>();
        /**
         * Each activity's controller, needed to pause, stop and destroy it when it leaves.
         */
        private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
        /** Each activity started for a result, and the activity that asked for it. */
        private final Map<Activity, Activity> requesters = new HashMap<>();
        /**
         * Keyed by class name, so a service started again gets another onStartCommand on the same
         * instance.
         */
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private MediaRenderer tv;
        /**
         * The WeChat request printed last, compared by identity so a request is reported only
         * once.
         */
        private BaseReq shared;
        /**
         * Counts PNGs across restarts and numbers their file names.
         */
        private int shot;
        /**
         * The number of toasts already printed, so only a newer one is printed.
         */
        private int toasts;

        @Test
        public void run() throws Exception {
            System.out.println("API stand-in: " + System.getProperty("priroto.api.url"));
            // The storage permission that StartActivity asks for, as a user allowing it.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The launcher and its splash run before any step.
            launch();
            String given = System.getProperty("priroto.launcher.steps", "");
            // Splitting an empty string would give one empty step, reported as unknown, hence the
            // check.
            List<String> all = given.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(given.split("\n")));
            for (int i = 0; i < all.size(); i++) {
                // A "-" reads steps from standard input until an empty line or the end of input,
                // then the remaining given steps run.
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

        /**
         * Services and a running TV are not reset, so they outlast a restart.
         */
        private void launch() {
            stack.clear();
            controllers.clear();
            requesters.clear();
            // -1 starts the launcher not for a result, so it has no requester.
            start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class), -1);
            shadowOf(Looper.getMainLooper()).idle();
            show("start");
            // At least 1100 ms of wall time (more on the looper clock), following whatever the
            // splash starts.
            settle(1100);
            show("after the splash timer");
        }

        private void step(String step) {
            // Taken before the step runs; back sends its keys to this activity.
            Activity top = stack.peek();
            if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("tap:")) {
                View view = find(root(), step.substring(4));
                if (view == null) {
                    System.out.println("no view shows " + step.substring(4));
                    return;
                }
                // Climbs to the nearest clickable ancestor, as a finger's tap would land, but
                // stops at a child of an AdapterView, whose rows are clicked through the list.
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                // A row that isn't clickable itself gets the list's item click with its position
                // and id, as a ListView row under a finger does.
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                settle(100);
            } else if (step.startsWith("type:#")) {
                // The limit of 2 keeps any later "=" in the text: type:#name=a=b types a=b.
                String[] parts = step.substring(6).split("=", 2);
                List<View> fields = new ArrayList<>();
                // Collects the EditText fields of the view with that id, the view itself included,
                // and types into the first.
                all(find(root(), "#" + parts[0]), EditText.class, fields);
                ((EditText) fields.get(0)).setText(parts[1]);
                // settle(0) still runs settle's 300 ms minimum.
                settle(0);
            } else if (step.startsWith("ime:#")) {
                TextView field = (TextView) find(root(), step.substring(4));
                if (field == null) {
                    System.out.println("no view shows " + step.substring(4));
                    return;
                }
                // The mask keeps only the action part of imeOptions, so flags set alongside it
                // don't change which action the field receives.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                settle(100);
            } else if (step.startsWith("page:")) {
                List<View> pagers = new ArrayList<>();
                all(root(), ViewPager.class, pagers);
                // The first pager in depth-first order under the current root.
                ViewPager pager = (ViewPager) pagers.get(0);
                pager.setCurrentItem(Integer.parseInt(step.substring(5)));
                settle(100);
            } else if (step.equals("back")) {
                // The back key, to a showing dialog or else to the activity, as a device sends it.
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Both down and up are sent because an activity tracks the back key on its down
                // and acts on its up.
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        top.dispatchKeyEvent(key);
                    }
                }
                settle(100);
            } else if (step.startsWith("tv:")) {
                // Only one TV runs at a time; the previous one is stopped first.
                if (tv != null) {
                    tv.stop();
                }
                tv = new MediaRenderer(step.substring(3));
                tv.start();
                settle(100);
            } else if (step.equals("restart")) {
                // launch prints its own screens, so show is skipped.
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
            // The step lasts at least 300 ms of wall time. Each pass advances the looper clock by
            // 50 ms against a 20 ms sleep, so that clock runs ahead of wall time, while the sleep
            // gives the server's answers on other threads time to arrive.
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
            // A last follow catches starts posted in the final pass.
            follow();
        }

        private void follow() {
            ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
            ShadowActivity.IntentForResult next;
            // Each recorded start is taken from the for-result queue, and its matching entry from
            // the plain queue, so the two stay in step.
            while ((next = app.getNextStartedActivityForResult()) != null) {
                app.getNextStartedActivity();
                // A clear-task start finishes every activity on the stack first, with requesters
                // cleared so none of them receives a result.
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    requesters.clear();
                    for (Activity a : new ArrayList<>(stack)) {
                        finish(a);
                    }
                }
                start(next.intent, next.requestCode);
            }
            for (Activity a : new ArrayList<>(stack)) {
                // Finishing activities leave, but not the last one on the stack, so show and root
                // keep a top activity to read.
                if (a.isFinishing() && stack.size() > 1) {
                    finish(a);
                }
            }
            Intent service;
            while ((service = app.getNextStartedService()) != null) {
                String name = service.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    // A service is built and created once per class name.
                    services.put(name, Robolectric.buildService(load(name).asSubclass(Service.class), service).create());
                }
                // Each start reaches onStartCommand with flags 0 and start id 1.
                services.get(name).startCommand(0, 1);
            }
            while ((service = app.getNextStoppedService()) != null) {
                // A stopped service is destroyed and forgotten, so its next start builds a new
                // instance; a stop for one not running is ignored.
                ServiceController<? extends Service> stopped = services.remove(service.getComponent().getClassName());
                if (stopped != null) {
                    stopped.destroy();
                }
            }
        }

        /** Starts the activity of the intent on top (one of another app is printed, not started), its web pages loaded. */
        private void start(Intent intent, int requestCode) {
            // An intent without a component, or naming a class absent here, belongs to another app
            // and is only printed.
            Class<?> cls = intent.getComponent() == null ? null : load(intent.getComponent().getClassName());
            if (cls == null) {
                System.out.println("   to another app: " + intent);
                return;
            }
            // The requester is read before the new activity is pushed over it.
            Activity requester = stack.peek();
            // setup takes the activity through create, start and resume until it is visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            stack.push(activity);
            controllers.put(activity, controller);
            // Only a non-negative request code records a requester to hand the result back to.
            if (requestCode >= 0 && requester != null) {
                requesters.put(activity, requester);
            }
            List<View> webViews = new ArrayList<>();
            all(activity.getWindow().getDecorView(), WebView.class, webViews);
            for (View view : webViews) {
                ShadowWebView web = shadowOf((WebView) view);
                // Only web views that were given a URL get their page-load callbacks run.
                if (web.getLastLoadedUrl() != null) {
                    web.performSuccessfulPageLoadClientCallbacks();
                    ((WebView) view).loadUrl(web.getLastLoadedUrl());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();  // the page's callbacks (its title) come as posted tasks
        }

        /** A finished activity leaves: its result goes to the activity that asked for it, then it is destroyed. */
        private void finish(Activity activity) {
            stack.remove(activity);
            Activity requester = requesters.remove(activity);
            // The result goes back only while the requester is still on the stack.
            if (requester != null && stack.contains(requester)) {
                shadowOf(requester).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            // The controller drives the leaving activity through pause, stop and destroy, and is
            // then forgotten.
            controllers.remove(activity).pause().stop().destroy();
        }

        /**
         * Null tells start that the class is not part of this app.
         */
        private static Class<?> load(String name) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog sits above the activity, so taps and typing go to it first.
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            return stack.peek().getWindow().getDecorView();
        }

        private void show(String step) {
            Activity top = stack.peek();
            System.out.println();
            StringBuilder screen = new StringBuilder(top.getClass().getSimpleName());
            // The screen line names the activity and then each visible support fragment.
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
            // A toast is printed only when the shown count grew since the last print, and only the
            // latest toast's text is given.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<View> videos = new ArrayList<>();
            all(top.getWindow().getDecorView(), PolyvVideoView.class, videos);
            for (View view : videos) {
                PolyvVideoView video = (PolyvVideoView) view;
                // Players with no video id are skipped; positions in ms are shown in whole
                // seconds, e.g. 65400 ms as 65 s.
                if (video.getCurrentVid() != null) {
                    System.out.println("   video " + video.getCurrentVid() + ": " + (video.isPlaying() ? "playing" : "not playing")
                            + " at " + video.getCurrentPosition() / 1000 + " s of " + video.getDuration() / 1000 + " s");
                }
            }
            // Three AVTransport queries per print: transport state, track URI and relative time.
            if (tv != null) {
                System.out.println("   tv " + tv.getFriendlyName() + ": " + tv("GetTransportInfo", "CurrentTransportState")
                        + " " + tv("GetPositionInfo", "TrackURI") + " at " + tv("GetPositionInfo", "RelTime"));
            }
            if (WXApiImplV10.getLastReq() != shared) {
                shared = WXApiImplV10.getLastReq();
                System.out.println("   wechat: " + share(shared));
            }
            png(top);
        }

        /**
         * Depth-first, skipping any view that isn't VISIBLE along with its subtree; an empty field
         * shows its hint in parentheses.
         */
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
                    // A pager adds its 1-based page, e.g. "[page 2 of 3]" while the second of
                    // three pages shows.
                    out.add("[page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + "]");
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    // A pager child whose left edge is not at the pager's scroll position is an
                    // off-screen page, so its texts are skipped.
                    if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) {
                        continue;
                    }
                    texts(child, out);
                }
            }
        }

        /**
         * Depth-first: a view is tested before its children and the first match wins; "#name"
         * compares the view's id with the id resource of that name in the app's package.
         */
        private static View find(View view, String what) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (what.startsWith("#")) {
                // The NO_ID check keeps views without an id from matching.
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
            // For "guide", when no visible TextView in the subtree shows that text, the first view
            // found with a click listener is returned instead; children are tried before their
            // parent, so the deepest such view of the first branch wins.
            if (what.equals("guide") && view.hasOnClickListeners()) {
                return view;
            }
            return null;
        }

        /** The TV's answer to an AVTransport action: that out-argument's value. */
        private String tv(String action, String out) {
            // Each query asks instance 0; on a failed action, the status description takes the
            // place of the value.
            Action a = tv.getService(MediaRenderer.AVTRANSPORT).getAction(action);
            a.setArgumentValue("InstanceID", "0");
            return a.postControlAction() ? a.getArgumentValue(out) : a.getStatus().getDescription();
        }

        private static String share(BaseReq request) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) request;
            // Only the timeline scene is called moments; every other scene prints as friend.
            String scene = req.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "friend";
            WXMediaMessage.IMediaObject media = req.message.mediaObject;
            if (media instanceof WXWebpageObject) {
                return "web page to " + scene + ": " + ((WXWebpageObject) media).webpageUrl + " \"" + req.message.title
                        + "\" (" + req.message.description + ")";
            }
            // Any share that isn't a web page is read as an image.
            byte[] data = ((WXImageObject) media).imageData;
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Bounds-only decoding fills in the width and height without decoding the pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, size);
            return "image to " + scene + ": " + size.outWidth + "x" + size.outHeight + ", " + data.length + " bytes";
        }

        /**
         * Pre-order and depth-first, the view itself included, so the first match is the outermost
         * one of the first branch.
         */
        private static void all(View view, Class<?> type, List<View> out) {
            if (type.isInstance(view)) {
                out.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all(((ViewGroup) view).getChildAt(i), type, out);
                }
            }
        }

        private void png(Activity top) {
            try {
                View decor = top.getWindow().getDecorView();
                int w = 1080;
                int h = 1920;
                // 1080 x 1920 matches the config's 360 x 640 dp screen at xxhdpi, which is 3
                // pixels per dp.
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, w, h);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File dir = new File("target/screens");
                dir.mkdirs();
                // Names run 01-, 02- and on, followed by the activity's simple name; the number is
                // used up even when the write fails.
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
