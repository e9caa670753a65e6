package es.melvono.ahorcadoPeliculas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import es.melvono.ahorcadoPeliculas.IntroActivity;
import es.melvono.ahorcadoPeliculas.models.PlayData;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a user would: the launcher activity, then the screens it starts.
 */
public final class App {

    private static ActivityController<? extends Activity> shown;

    /** Clears what outlives a test: the game's singleton and the stand-ins' memory. */
    public static void reset() {
        PlayData.getInstance().resetAllData();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        Games.Leaderboards.scores.clear();
        Tracker.HITS.clear();
        SimpleFacebook facebook = SimpleFacebook.getInstance(null);
        facebook.published.clear();
        facebook.logout(new OnLogoutListener() {
            public void onLogout() { }
            public void onThinking() { }
            public void onException(Throwable throwable) { }
            public void onFail(String reason) { }
        });
    }

    /** Starts the intro screen; its word list is stored once the main looper is idle. */
    public static IntroActivity start() {
        // the word list loads in an AsyncTask: run it in place
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle();
        return intro;
    }

    /** Shows the activity that the given one started last, as the manifest resolves it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(shadowOf(from).getNextStartedActivity(), expected);
    }

    public static <T extends Activity> T launch(Intent intent, Class<T> expected) {
        String resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        if (!resolved.equals(expected.getName())) {
            throw new AssertionError(intent + " resolves to " + resolved);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        shown = controller;
        idle();
        return controller.get();
    }

    /** Recreates the activity that launch showed last, as a rotation does. */
    public static Activity recreate() {
        Activity activity = shown.recreate().get();
        idle();
        return activity;
    }

    /** The view under root whose text is exactly text. */
    public static TextView find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        find(root, text).performClick();
        idle();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
