// Stand-in for Google Play services' connection result: an error code and maybe a screen resolving it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;
    public static final int SIGN_IN_REQUIRED = 4;
    private final int mErrorCode;
    private final Intent mResolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        mErrorCode = errorCode;
        mResolution = resolution;
    }

    public int getErrorCode() { return mErrorCode; }
    public boolean hasResolution() { return mResolution != null; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts an activity directly, where the library starts the pending intent's sender for
        // result.
        activity.startActivityForResult(mResolution, requestCode);
    }
}
