// Stand-in for Google Play games services: signs out and keeps the achievements, as its server would.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.TreeMap;

public final class Games {
    public static final String API = "Games", SCOPE_GAMES = "games";

    public static void signOut(GoogleApiClient client) { GoogleApiClient.sPlayerSignedIn = false; }

    public static final class Achievements {
        private static final Map<String, String> sUnlocked = new TreeMap<>();
        private static final Map<String, Integer> sSteps = new TreeMap<>();

        public static void unlock(GoogleApiClient client, String id) { sUnlocked.put(id, "unlocked"); }
        public static void increment(GoogleApiClient client, String id, int numSteps) { sSteps.merge(id, numSteps, Integer::sum); }

        // the screen's intent carries what it lists, an extra for each achievement
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
            sSteps.forEach((id, steps) -> intent.putExtra(id, steps + " steps"));
            sUnlocked.forEach(intent::putExtra);
            return intent;
        }
    }
}
