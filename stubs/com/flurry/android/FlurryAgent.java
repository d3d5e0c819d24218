// Stand-in for the Flurry analytics SDK: keeps the session's key.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static String sApiKey;

    public static void setLogEnabled(boolean enabled) {}
    public static void init(Context context, String apiKey) { sApiKey = apiKey; }
}
