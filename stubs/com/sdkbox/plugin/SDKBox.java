// Stand-in for the SDKBox plugin host: no plugin is installed, so it takes no back press or result.
package com.sdkbox.plugin;

import android.app.Activity;
import android.content.Intent;

public class SDKBox {
    public static void init(Activity activity) {}
    public static void onStart() {}
    public static void onStop() {}
    public static void onResume() {}
    public static void onPause() {}
    public static boolean onBackPressed() { return false; }
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
