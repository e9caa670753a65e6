/*
 * Passes each game and navigation event on to a list of trackers, calling every tracker in list
 * order with the same argument. newInstance builds the usual pair: a Play Games achievements
 * tracker first, then a Google Analytics tracker. It starts the Analytics tracker before wrapping
 * both, so later events have a tracker to reach. The list passed in is kept as is, not copied, so
 * the caller's later changes to it change who gets events.
 */
package es.melvono.ahorcadoPeliculas.analytics;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class ApplicationTracker implements Tracker {


    /**
     * Dispatch order follows this list; in the default setup achievements are handled before
     * analytics.
     */
    private final List<Tracker> trackerList;

    public ApplicationTracker(List<Tracker> analyticTrackers) {
        trackerList = analyticTrackers;
    }

    public static ApplicationTracker newInstance(GoogleApiClient googleApiClient, Context context) {

        GoogleTracker googleTracker = new GoogleTracker();
        GoogleGamesApi googleGamesApi = new GoogleGamesApi(googleApiClient, context.getResources());

        List<Tracker> analyticTrackers = new ArrayList<Tracker>();
        analyticTrackers.add(googleGamesApi);
        analyticTrackers.add(googleTracker);

        // GoogleTracker's event methods read their tracker from a map that only start fills, so
        // this call must come before any event is sent through the returned instance.
        googleTracker.start(context);

        return new ApplicationTracker(analyticTrackers);
    }

    @Override
    public void updateWith(String newActivity) {
        // Every method below uses this same loop; an exception thrown by one tracker ends the
        // loop, and the trackers after it in the list are not called.
        for (Tracker tracker : trackerList) {
            tracker.updateWith(newActivity);
        }
    }

    @Override
    public void socialLogin(String socialNetwork) {
        for (Tracker tracker : trackerList) {
            tracker.socialLogin(socialNetwork);
        }
    }

    @Override
    public void socialLogout(String socialNetwork) {
        for (Tracker tracker : trackerList) {
            tracker.socialLogout(socialNetwork);
        }
    }

    @Override
    public void moreInfoClicked(String movie) {
        for (Tracker tracker : trackerList) {
            tracker.moreInfoClicked(movie);
        }
    }

    @Override
    public void keyboardClicked(String key) {
        for (Tracker tracker : trackerList) {
            tracker.keyboardClicked(key);
        }
    }

    @Override
    public void wordFailed(String word) {
        for (Tracker tracker : trackerList) {
            tracker.wordFailed(word);
        }
    }

    @Override
    public void wordOk(String word) {
        for (Tracker tracker : trackerList) {
            tracker.wordOk(word);
        }
    }

    @Override
    public void shareFacebook(String word) {
        for (Tracker tracker : trackerList) {
            tracker.shareFacebook(word);
        }
    }


    @Override
    public void gameOver(int score) {
        for (Tracker tracker : trackerList) {
            tracker.gameOver(score);
        }
    }
}
