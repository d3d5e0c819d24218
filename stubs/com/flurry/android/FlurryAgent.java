// Stand-in for the Flurry analytics SDK: keeps the session's key, logs only when enabled.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static boolean sLogEnabled = true;
    public static String sApiKey;

    public static void setLogEnabled(boolean enabled) { sLogEnabled = enabled; }

    public static void init(Context context, String apiKey) {
        sApiKey = apiKey;
        if(sLogEnabled) Log.i("FlurryAgent", "Session started with key " + apiKey);
    }
}
