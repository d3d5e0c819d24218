package com.jalmeto.sacaeps;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.sdkbox.plugin.SDKBox;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SwordsAndCrossbones extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,
                                                                     GoogleApiClient.OnConnectionFailedListener {
    static{
        // Loaded in the static initializer, so the native library is in place before any instance
        // is created.
        System.loadLibrary("sacaeps");
    }

    private static final String TAG = "SwordsAndCrossbones";
    /**
     * The static methods read this without a null check, so they may only be called after onCreate
     * has stored the instance.
     */
    private static SwordsAndCrossbones sActivity = null;
    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart by them, so
     * the values must stay distinct.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;
    private static final int RC_APP_INVITE = 1234;

    private GoogleApiClient mGoogleApiClient;
    private boolean mIsConnecting = false;
    private boolean mIsConnected = false;
    private boolean mIsCancelled = false;
    /**
     * Marks a connect started by gpSignIn. Only then does onConnectionFailed open a resolution, so
     * a failed reconnect from onConnectionSuspended just stops connecting without showing any UI.
     */
    private boolean mSignInInitiated = false;
    /**
     * Set only while a resolution activity is open; further failures are ignored until
     * onActivityResult with RC_SIGN_IN clears it.
     */
    private boolean mResolvingConnectionFailure = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // initialize the SDKBox
        SDKBox.init(this);

        // store the activity for later use after initializing
        sActivity = this;

        // prevent the screen from going to sleep
        mGLSurfaceView.setKeepScreenOn(true);

        // create the GoogleApiClient
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(AppInvite.API)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // send sdkbox data
        SDKBox.onStart();

        // connect to Flurry
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, getString(R.string.flurry_key));

        // reconnect the GooglePlay service that onStop disconnected
        if(mIsConnected) {
            mGoogleApiClient.connect();
            mIsConnecting = true;
            mIsConnected = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // send sdkbox data
        SDKBox.onStop();

        // if connected, disconnect from the GooglePlay service
        if(sActivity.mGoogleApiClient.isConnected()) {
            Log.d(TAG, "Disconnecting the GooglePlay service.");
            sActivity.mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // send sdkbox data
        SDKBox.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // send sdkbox data
        SDKBox.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // send sdkbox data
        if(!SDKBox.onBackPressed()) {
            super.onBackPressed();
        }
   }

    // invoke: Show the activity to allow the user to invite other players
    static void createAppInvite() {
        Intent intent = new AppInviteInvitation.IntentBuilder(sActivity.getString(R.string.invitation_title))
                .setMessage(sActivity.getString(R.string.invitation_message))
                .setCustomImage(Uri.parse(sActivity.getString(R.string.invitation_custom_image)))
                .setCallToActionText(sActivity.getString(R.string.invitation_cta))
                .build();

        sActivity.startActivityForResult(intent, RC_APP_INVITE);
    }

    // invoke: Return the current Google Play Services connecting status
    static boolean gpIsConnecting() {
        return sActivity.mIsConnecting;
    }

    // invoke: Return the current Google Play Services connected status
    static boolean gpIsConnected() {
        return sActivity.mIsConnected;
    }

    // invoke: Return the current Google Play Services cancelled status
    static boolean gpIsCancelled() {
        return sActivity.mIsCancelled;
    }

    // invoke: Initiate the Google Play Services connection
    static void gpSignIn() {
        // only connect to GooglePlay if not already connected
        if(!sActivity.mGoogleApiClient.isConnected())
        {
            Log.d(TAG, "Connecting the GooglePlay service.");
            sActivity.mSignInInitiated = true;
            sActivity.mGoogleApiClient.connect();
            sActivity.mIsConnecting = true;
            sActivity.mIsConnected = false;
            // A cancel from an earlier attempt must not carry over to this one.
            sActivity.mIsCancelled = false;
        }
    }

    // invoke: Sign out and disconnect from the Google Play Services
    static void gpSignOut() {
        // only disconnect from GooglePlay if we're actually connected
        if(sActivity.mGoogleApiClient.isConnected())
        {
            Log.d(TAG, "Disconnecting the GooglePlay service.");
            // Games.signOut needs a connected client, so it must run before disconnect().
            Games.signOut(sActivity.mGoogleApiClient);
            sActivity.mGoogleApiClient.disconnect();
            sActivity.mIsConnected = false;
        }
    }

    // invoke: Unlock the specified achievement
    static void gpUnlockAchievement(String id) {
        // verify the GooglePlay Services connection
        if(sActivity.mGoogleApiClient.isConnected()) {
            Log.d(TAG, "Unlocking achievement: " + id);
            Games.Achievements.unlock(sActivity.mGoogleApiClient, id);
        }
    }

    // invoke: Increments the specified achievement by the specified amount
    static void gpIncrementAchievement(String id, int amount) {
        // verify the GooglePlay Services connection
        if(sActivity.mGoogleApiClient.isConnected() && amount > 0) {
            Log.d(TAG, "Incrementing the value of achievement: " + id + " by: " + amount);
            Games.Achievements.increment(sActivity.mGoogleApiClient, id, amount);
        }
    }

    // invoke: Display the GooglePlay achievements to the user
    static void gpShowAchievements() {
        // verify the GooglePlay Services connection
        if(sActivity.mGoogleApiClient.isConnected()) {
            Log.d(TAG, "Showing the achievements.");
            // The result for RC_UNUSED is not handled in onActivityResult.
            sActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(sActivity.mGoogleApiClient), RC_UNUSED);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // update the connected status
        Log.d(TAG, "onConnected() called. Sign in successful!");
        mIsConnected = true;
        mIsConnecting = false;
        // the connect that gpSignIn started is done; a later reconnect must not open a resolution
        mSignInInitiated = false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // attempt to reconnect
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
        // This reconnect does not set mSignInInitiated, so a failure here ends connecting without
        // any sign-in UI.
        sActivity.mGoogleApiClient.connect();
        mIsConnecting = true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // display an error dialog
        Log.d(TAG, "onConnectionFailed() called, result: " + result);

        if(mResolvingConnectionFailure) {
            // already resolving
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
        } else if(mSignInInitiated) {
            // Sign in has failed - display the error
            mSignInInitiated = false;
            // When true, the outcome arrives later in onActivityResult with RC_SIGN_IN, so the
            // client still counts as connecting.
            mResolvingConnectionFailure = resolveConnectionFailure(result, RC_SIGN_IN);

            // track our connecting state
            if(mResolvingConnectionFailure)
                mIsConnecting = true;
            else
                mIsConnecting = false;
        } else {
            // sign in was not initiated, stop connecting
            mIsConnecting = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // send sdkbox data
        if(!SDKBox.onActivityResult(requestCode, responseCode, intent)) {
            super.onActivityResult(requestCode, responseCode, intent);
        }

        // result after the GooglePlay Services user sign-in Intent returns
        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode=" + responseCode + ", intent=" + intent);

            // reset our tracking flags
            mIsConnecting = false;
            mSignInInitiated = false;
            mResolvingConnectionFailure = false;

            // process the result
            if (responseCode == RESULT_OK) {
                // mSignInInitiated is already false, so if this reconnect fails too, no second
                // resolution is opened and connecting simply stops.
                mGoogleApiClient.connect();
                mIsConnecting = true;
            } else if (responseCode == RESULT_CANCELED){
                // Stays set until the next gpSignIn clears it.
                mIsCancelled = true;
            }
        } else if (requestCode == RC_APP_INVITE) {
            Log.d(TAG, "onActivityResult with requestCode == RC_APP_INVITE, responseCode=" + responseCode + ", intent=" + intent);
        }
    }

    private boolean resolveConnectionFailure(ConnectionResult result, int requestCode) {
        // start a resolution activity
        if (result.hasResolution()) {
            try {
                // launch the pending Intent
                result.startResolutionForResult(this, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // If the pending intent failed, we'll just try again...
                mGoogleApiClient.connect();
                mIsConnecting = true;
                return false;
            }
        } else {
            // build a dialog to display the error
            int errorCode = result.getErrorCode();
            // May return null when no dialog exists for the error code. Returning false tells the
            // caller to stop connecting.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, requestCode);
            if (null != dialog) {
                dialog.show();
            }
            return false;
        }
    }

}
