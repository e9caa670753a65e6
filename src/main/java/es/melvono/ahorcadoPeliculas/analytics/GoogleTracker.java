/*
 * Sends gameplay, social and screen-view events to Google Analytics through a single tracker built
 * from an XML configuration. start(Context) creates that tracker once and caches it in a map under
 * APP_TRACKER. Each event method reads it back through getTracker, so start must run before any
 * event. Events carry a category and action from the constants here, plus either a string label
 * or, for gameOver, a numeric value.
 */
package es.melvono.ahorcadoPeliculas.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import es.melvono.ahorcadoPeliculas.R;

import java.util.HashMap;

public class GoogleTracker implements Tracker {

    /**
     * These strings go out verbatim as the category or action of event hits.
     */
    public static final String SOCIAL_NETWORK_CATEGORY = "Social Network Category";
    public static final String SOCIAL_FACEBOOK_SCORE_ACTION = "Facebook share score";
    public static final String SOCIAL_FACEBOOK_WORD_ACTION = "Facebook share word";
    public static final String SOCIAL_TWITTER_SCORE_ACTION = "Twitter share score";
    public static final String SOCIAL_TWITTER_WORD_ACTION = "Twitter share word";
    public static final String LOGOUT_ACTION = "Logout";
    public static final String LOGIN_ACTION = "Login ";
    public static final String GAME_FINISH = "Game finish";
    public static final String WORD_FAIL_ACTION = "Word Fail";
    public static final String WORD_OK_ACTION = "Word Ok";
    public static final String GAMEPLAY_CATEGORY = "GamePlay Category";
    public static final String MORE_INFO_CLICKED_EVENT = "More info Clicked";
    public static final String KEYBOARD_CLICKED_EVENT = "Keyboard Clicked";
    public static final String SOCIAL_CATEGORY = "Social";

    public enum TrackerName {
        APP_TRACKER,
    }

    /**
     * Holds at most one entry, under APP_TRACKER; until start runs, getTracker returns null.
     */
    HashMap<TrackerName, com.google.android.gms.analytics.Tracker> mTrackers = new HashMap<TrackerName, com.google.android.gms.analytics.Tracker>();


    /**
     * Synchronized on the same instance as start, so a tracker put there by start is visible here.
     */
    private synchronized com.google.android.gms.analytics.Tracker getTracker() {
        return mTrackers.get(TrackerName.APP_TRACKER);
    }

    public synchronized com.google.android.gms.analytics.Tracker start(Context context) {

        // The containsKey guard makes repeated start calls return the existing tracker instead of
        // building a new one.
        if (!mTrackers.containsKey(TrackerName.APP_TRACKER)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

            com.google.android.gms.analytics.Tracker t = analytics.newTracker(R.xml.app_tracker);
            // Exception reporting is turned on once, when the tracker is first built.
            t.enableExceptionReporting(true);
            mTrackers.put(TrackerName.APP_TRACKER, t);
        }
        return mTrackers.get(TrackerName.APP_TRACKER);
    }

    @Override
    public void socialLogin(String socialNetwork) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(SOCIAL_NETWORK_CATEGORY)
                .setAction(LOGIN_ACTION)
                .setLabel(socialNetwork)
                .build());
    }

    @Override
    public void socialLogout(String socialNetwork) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(SOCIAL_NETWORK_CATEGORY)
                .setAction(LOGOUT_ACTION)
                .setLabel(socialNetwork)
                .build());
    }


    @Override
    public void updateWith(String newActivity) {

        // The screen name is set on the tracker itself, so it also applies to hits sent after this
        // screen view.
        com.google.android.gms.analytics.Tracker tracker = getTracker();
        tracker.setScreenName(newActivity);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }


    @Override
    public void moreInfoClicked(String movie) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(MORE_INFO_CLICKED_EVENT)
                .setLabel(movie)
                .build());
    }

    @Override
    public void keyboardClicked(String key) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(KEYBOARD_CLICKED_EVENT)
                .setLabel(key)
                .build());
    }

    @Override
    public void wordFailed(String word) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(WORD_FAIL_ACTION)
                .setLabel(word)
                .build());
    }

    @Override
    public void wordOk(String word) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(WORD_OK_ACTION)
                .setLabel(word)
                .build());
    }

    @Override
    public void shareFacebook(String word) {
        // Filed under the gameplay category with the Facebook score action, and the word goes in
        // the label.
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(SOCIAL_FACEBOOK_SCORE_ACTION)
                .setLabel(word)
                .build());
    }

    @Override
    public void gameOver(int score) {
        // The score goes in the event value; this is the only event here sent without a label.
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(GAMEPLAY_CATEGORY)
                .setAction(GAME_FINISH)
                .setValue(score)
                .build());
    }

}
