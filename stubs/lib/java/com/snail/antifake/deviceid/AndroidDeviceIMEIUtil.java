/*
 * Stand-in for AntiFake com.snail.antifake.deviceid.AndroidDeviceIMEIUtil: isRunOnEmulator decides
 * from android.os.Build fields holding known emulator markers (generic/emulator/sdk_gphone/goldfish/
 * ranchu/vbox/genymotion...). Values such as Robolectric's "robolectric"/"unknown" are not markers.
 */
package com.snail.antifake.deviceid;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class AndroidDeviceIMEIUtil {
    private static final String[] MARKERS = {
            "generic", "emulator", "sdk_gphone", "google_sdk", "goldfish", "ranchu", "vbox",
            "genymotion", "ttvm", "droid4x"
    };

    public static boolean isRunOnEmulator(Context context) {
        String[] fields = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.BRAND,
                Build.DEVICE, Build.PRODUCT, Build.HARDWARE};
        for (String field : fields) {
            if (field == null) continue;
            String f = field.toLowerCase(Locale.ROOT);
            for (String marker : MARKERS) { if (f.contains(marker)) return true; }
            if (f.equals("sdk") || f.startsWith("sdk_") || f.equals("android sdk built for x86")) return true;
        }
        return false;
    }
}
