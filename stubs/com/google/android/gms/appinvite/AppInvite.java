// Stand-in for Google Play services' app invites API.
package com.google.android.gms.appinvite;

public final class AppInvite {
    public static final String API = "AppInvite";
}
