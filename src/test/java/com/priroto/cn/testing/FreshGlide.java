package com.priroto.cn.testing;

import com.bumptech.glide.Glide;
import java.lang.reflect.Method;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives each test its own Glide, as each test gets its own application. Glide is one object for the
 * whole JVM, while Robolectric empties the main looper after each test: a picture whose load ended
 * as a test ended lost its "done" message, and Glide, still counting that load as under way, made
 * every later request for the same picture and size wait on it for ever.
 */
public final class FreshGlide implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
