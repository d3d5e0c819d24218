// Stand-in for the Google Play services client: connects when a player is signed in, else fails with a sign-in screen.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static boolean sPlayerSignedIn = false;
    private ConnectionCallbacks mCallbacks;
    private OnConnectionFailedListener mFailedListener;
    private boolean mConnected = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    // answers later on the main thread
    public void connect() {
        // Every call posts another attempt, even when connected or one is pending, where the
        // library does nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            mConnected = sPlayerSignedIn;
            if(mConnected) mCallbacks.onConnected(null);
            else mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    new Intent("com.google.android.gms.SIGN_IN")));
        });
    }

    public void disconnect() { mConnected = false; }
    public boolean isConnected() { return mConnected; }

    public static class Builder {
        private final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context) {}
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { mClient.mCallbacks = callbacks; return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { mClient.mFailedListener = listener; return this; }
        /**
         * API and scopes are ignored here; the library builds the client with them.
         */
        public Builder addApi(String api) { return this; }
        public Builder addScope(String scope) { return this; }
        public GoogleApiClient build() { return mClient; }
    }
}
