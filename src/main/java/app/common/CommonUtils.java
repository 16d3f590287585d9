package app.common;

import android.content.Context;
import android.provider.Settings;

/** Small device helpers. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The id that stands for the user when nobody is signed in: the device's Android id. */
    public static String getDefaultUserId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
