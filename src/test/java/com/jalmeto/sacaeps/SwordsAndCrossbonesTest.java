/*
 * Tests the SwordsAndCrossbones activity under Robolectric against the stubs, each on a freshly
 * set-up activity with the stubs' static sign-in flag and analytics key reset first. Tests call
 * the activity's static gp methods and its callbacks, then check the state it reports and the
 * screens it starts for result. Since the stub client answers a connect by posting to the main
 * looper, checks before and after idle tell connecting from connected.
 */
package com.jalmeto.sacaeps;

import static com.jalmeto.sacaeps.SwordsAndCrossbones.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sdkbox.plugin.SDKBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwordsAndCrossbonesTest {
    private ActivityController<SwordsAndCrossbones> mController;
    private SwordsAndCrossbones mActivity;

    @Before
    public void launch() {
        // Static stub state is reset before the activity is built, so its setup sees a signed-out
        // player and no key.
        GoogleApiClient.sPlayerSignedIn = false;
        FlurryAgent.sApiKey = null;
        mController = Robolectric.buildActivity(SwordsAndCrossbones.class).setup();
        mActivity = mController.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one started screen off the queue and gives null once none are left.
     */
    private IntentForResult started() {
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    /**
     * The flag is set first so the posted attempt connects instead of failing with a sign-in
     * screen.
     */
    private static void connect() {
        GoogleApiClient.sPlayerSignedIn = true;
        gpSignIn();
        idle();
    }

    @Test
    public void launchKeepsScreenOnAndStartsAnalytics() {
        // The content view's first child is the GL view that the Cocos2dxActivity stub sets.
        assertTrue(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0).getKeepScreenOn());
        assertEquals(mActivity.getString(R.string.flurry_key), FlurryAgent.sApiKey);
    }

    @Test
    public void backFinishesWhenSdkboxTakesNothing() {
        // The SDKBox stub takes no back press, so the activity's default back handling finishes
        // it.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    /**
     * Shadow that takes every back press and result and records the last request code.
     */
    @Implements(SDKBox.class)
    public static class TakingSDKBox {
        static int sRequestCode;

        @Implementation
        public static boolean onBackPressed() { return true; }

        @Implementation
        public static boolean onActivityResult(int requestCode, int resultCode, Intent data) { sRequestCode = requestCode; return true; }
    }

    @Test
    @Config(shadows = TakingSDKBox.class)
    public void sdkboxGetsBackPressAndResultsFirst() {
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());
        mActivity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(9001, TakingSDKBox.sRequestCode);
        // The result SDKBox took still reaches the activity, which records the cancelled sign-in.
        assertTrue(gpIsCancelled());
    }

    @Test
    public void stopDisconnectsAndStartReconnects() {
        connect();
        mController.pause().stop();
        gpShowAchievements();
        // Stopping disconnects, so no achievements screen opens.
        assertNull(started());
        mController.restart().resume();
        idle();
        gpShowAchievements();
        assertNotNull(started());
    }

    @Test
    public void signInConnectsLaterAndOnlyOnce() {
        GoogleApiClient.sPlayerSignedIn = true;
        gpSignIn();
        assertTrue(gpIsConnecting());
        idle();
        assertTrue(gpIsConnected());
        assertFalse(gpIsConnecting());
        gpSignIn();
        // A sign-in while connected starts no new attempt.
        assertFalse(gpIsConnecting());
    }

    @Test
    public void signInFailureOpensResolutionWhoseResultDecides() {
        gpSignIn();
        idle();
        // With the flag clear, the posted attempt fails and its sign-in screen opens with request
        // code 9001.
        assertEquals(9001, started().requestCode);
        mActivity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent()));
        // A second failure while that screen is pending starts no other screen and keeps
        // connecting.
        assertNull(started());
        assertTrue(gpIsConnecting());
        mActivity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(gpIsCancelled());
        assertFalse(gpIsConnecting());
        gpSignIn();
        idle();
        // A new sign-in clears the cancelled state; its failing attempt opens another sign-in
        // screen, answered ok below.
        assertFalse(gpIsCancelled());
        GoogleApiClient.sPlayerSignedIn = true;
        mActivity.onActivityResult(started().requestCode, Activity.RESULT_OK, null);
        assertTrue(gpIsConnecting());
        idle();
        assertTrue(gpIsConnected());
    }

    @Test
    public void failureWithoutResolutionShowsDialogAndStops() {
        gpSignIn();
        mActivity.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // SERVICE_MISSING has no resolution, so the stub's error dialog shows and the attempt
        // ends.
        assertFalse(gpIsConnecting());
    }

    @Test
    public void suspensionReconnectsAndItsFailureOpensNothing() {
        connect();
        mActivity.onConnectionSuspended(1);
        assertTrue(gpIsConnecting());
        idle();
        assertFalse(gpIsConnecting());
        GoogleApiClient.sPlayerSignedIn = false;
        mActivity.onConnectionSuspended(1);
        idle();
        // A failed reconnect after a suspension opens no sign-in screen.
        assertNull(started());
        assertFalse(gpIsConnecting());
    }

    @Test
    public void signOutSignsThePlayerOut() {
        connect();
        gpSignOut();
        assertFalse(gpIsConnected() || GoogleApiClient.sPlayerSignedIn);
    }

    @Test
    public void achievementsReachTheServerOnlyWhenConnected() {
        gpUnlockAchievement("a");
        gpIncrementAchievement("b", 2);
        gpShowAchievements();
        // Calls made before connecting never reach the stub's maps, as the extras below show.
        assertNull(started());
        connect();
        gpUnlockAchievement("sword");
        gpIncrementAchievement("gold", 2);
        gpIncrementAchievement("gold", 3);
        // The stub would list c as 0 steps, so its absence shows a zero-step increment is not
        // sent; gold sums 2 + 3 to 5.
        gpIncrementAchievement("c", 0);
        gpShowAchievements();
        IntentForResult shown = started();
        assertEquals(5001, shown.requestCode);
        assertEquals("Bundle[{gold=5 steps, sword=unlocked}]", shown.intent.getExtras().toString());
    }

    @Test
    public void inviteCarriesTheStrings() {
        createAppInvite();
        IntentForResult invite = started();
        assertEquals(1234, invite.requestCode);
        Intent sent = invite.intent;
        assertEquals(mActivity.getString(R.string.invitation_title), sent.getStringExtra("title"));
        assertEquals(mActivity.getString(R.string.invitation_message), sent.getStringExtra("message"));
        // The custom image string is passed on as a parsed Uri.
        assertEquals(Uri.parse(mActivity.getString(R.string.invitation_custom_image)), sent.getParcelableExtra("customImage"));
        assertEquals(mActivity.getString(R.string.invitation_cta), sent.getStringExtra("callToActionText"));
    }
}
