/*
 * Stand-in for Google Play Games (a sign-in service, not rebuilt): no network; it keeps the
 * unlocked achievements, the increments and the submitted scores in memory, where a run can read
 * them back.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static void signOut(GoogleApiClient client) {
        client.checkReady(API);
    }

    public static final class Achievements {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
        public static final Set<String> unlocked = new LinkedHashSet<>();
        public static final Map<String, Integer> steps = new HashMap<>();

        /**
         * Unlocks and increments only go into these static collections, which last for the whole
         * process; the real calls go to the Play Games servers.
         */
        public static void unlock(GoogleApiClient client, String id) {
            client.checkReady(API);
            unlocked.add(id);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            client.checkReady(API);
            Integer done = steps.get(id);
            steps.put(id, (done == null ? 0 : done) + numSteps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            client.checkReady(API);
            return new Intent(ACTION_SHOW);
        }
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        public static final Map<String, List<Long>> scores = new HashMap<>();

        /**
         * Each submitted score is appended, so repeated submissions all stay listed, unlike the
         * real service, which keeps a player's best.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.checkReady(API);
            if (!scores.containsKey(leaderboardId)) {
                scores.put(leaderboardId, new ArrayList<Long>());
            }
            scores.get(leaderboardId).add(score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            client.checkReady(API);
            return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}
