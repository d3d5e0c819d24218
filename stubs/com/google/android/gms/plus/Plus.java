// Stand-in for Google Play services' Google+ API.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "Plus", SCOPE_PLUS_LOGIN = "plus.login";
}
