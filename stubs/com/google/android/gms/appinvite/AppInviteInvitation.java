// Stand-in for Google Play services' app invites: the invite screen's intent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {
    public static final class IntentBuilder {
        private final Intent mIntent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(String title) { mIntent.putExtra("title", title); }
        public IntentBuilder setMessage(String message) { mIntent.putExtra("message", message); return this; }
        public IntentBuilder setCustomImage(Uri imageUri) { mIntent.putExtra("customImage", imageUri); return this; }
        public IntentBuilder setCallToActionText(String text) { mIntent.putExtra("callToActionText", text); return this; }
        public Intent build() { return mIntent; }
    }
}
