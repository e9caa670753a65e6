package es.melvono.ahorcadoPeliculas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import es.melvono.ahorcadoPeliculas.IntroActivity;
import es.melvono.ahorcadoPeliculas.util.LanguageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would: the launcher activity, then the screens it starts.
 */
public final class App {

    /** Starts the intro screen and waits until its word list is stored. */
    public static IntroActivity start() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        for (int i = 0; i < 500 && LanguageManager.INSTANCE.getLatestLanguageUsed(intro).isEmpty(); i++) {
            idle();
            sleep();
        }
        idle();
        return intro;
    }

    /** Builds and shows the activity that the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        String started = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        if (!started.equals(expected.getName())) {
            throw new AssertionError(intent + " started " + started);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
