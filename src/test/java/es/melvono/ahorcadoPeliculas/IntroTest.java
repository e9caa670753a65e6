/*
 * Checks the intro screen's controls: the Google Games and Facebook toggles and their confirmation
 * dialogs, and the leaderboard and achievement buttons that need both a network and a Games
 * connection. It also covers how a declined sign-in is handled and the link to the Play Store.
 */
package es.melvono.ahorcadoPeliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import es.melvono.ahorcadoPeliculas.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private IntroActivity intro;

    @Before
    public void setUp() {
        App.reset();
        // Each test gets a fresh intro, which starts out connected to Google Games.
        intro = App.start();
    }

    private ToggleButton toggle(int id) {
        return (ToggleButton) intro.findViewById(id);
    }

    private static void answerLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the dialog's answer posted to the main looper before the test checks
        // anything.
        App.idle();
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void leaderboardsAndAchievementsNeedANetworkAndAConnection() {
        App.click(intro, "Top words");
        // Leaderboards open as an activity started for a result, with the leaderboard id passed as
        // an extra.
        Intent shown = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(Games.Leaderboards.ACTION_SHOW, shown.getAction());
        assertEquals(intro.getString(R.string.top_words_leaderboard),
                shown.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));

        // Without a Games connection, the button starts no screen. The test then finds the
        // connection back in place.
        intro.logoutGoogleGames();
        App.click(intro, "Achievements");
        assertNull(shadowOf(intro).getNextStartedActivityForResult());
        assertTrue(intro.isGoogleGamesConnected());

        ConnectivityManager network = (ConnectivityManager) intro.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check false, so the button shows the
        // no-network alert and starts nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        App.click(intro, "Top scores");
        assertEquals(intro.getString(R.string.no_network_connection), latestDialogMessage());
        assertNull(shadowOf(intro).getNextStartedActivityForResult());
    }

    @Test
    public void googleToggleAsksBeforeSigningOutAndConnectsWhenOff() {
        assertTrue(toggle(R.id.toggle_google).isChecked());
        toggle(R.id.toggle_google).performClick();
        // Signing out asks first, and only the positive answer disconnects and unchecks the
        // toggle.
        assertEquals(intro.getString(R.string.confirmation_google_logout), latestDialogMessage());
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(intro.isGoogleGamesConnected());
        assertFalse(toggle(R.id.toggle_google).isChecked());

        // After signing out, a new intro no longer connects by itself; clicking the toggle
        // connects it again.
        intro = App.start();
        assertFalse(intro.isGoogleGamesConnected());
        toggle(R.id.toggle_google).performClick();
        App.idle();
        assertTrue(intro.isGoogleGamesConnected());
        assertTrue(toggle(R.id.toggle_google).isChecked());
    }

    @Test
    public void declinedSignInStopsTheAutomaticConnectUntilTheNextConnection() {
        // A failure that needs sign-in starts its pending intent for a result, using request code
        // 9001.
        PendingIntent signIn = PendingIntent.getActivity(intro, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        intro.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
        assertEquals(9001, shadowOf(intro).getLastIntentSenderRequest().requestCode);
        // the screen was recreated behind the sign-in, and gets the result before it resumes
        intro = Robolectric.buildActivity(IntroActivity.class).create().start().get();
        intro.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        // Cancelling the sign-in shows the not-connected message.
        assertEquals(intro.getString(R.string.google_games_not_connected), latestDialogMessage());

        // After a declined sign-in, the next start does not connect automatically. Once the toggle
        // has connected again, later starts connect on their own.
        intro = App.start();
        assertFalse(intro.isGoogleGamesConnected());
        toggle(R.id.toggle_google).performClick();
        App.idle();
        assertTrue(intro.isGoogleGamesConnected());

        assertTrue(App.start().isGoogleGamesConnected());
    }

    @Test
    public void facebookToggleLogsInAndAsksBeforeLoggingOut() {
        toggle(R.id.toggle_facebook).performClick();
        // The Facebook login completes at once and is confirmed with a toast.
        assertEquals(intro.getString(R.string.login_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(toggle(R.id.toggle_facebook).isChecked());

        toggle(R.id.toggle_facebook).performClick();
        // Logging out of Facebook asks first, as it does for Google.
        assertEquals(intro.getString(R.string.confirmation_facebook_logout), latestDialogMessage());
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(intro.getString(R.string.facebook_logout_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFacebookConnected());
        assertFalse(toggle(R.id.toggle_facebook).isChecked());
    }

    @Test
    public void openGooglePlaySearchesTheMarket() {
        App.click(intro, "More games");
        Intent market = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the scheme is checked, which sends the link to the market app rather than to a web
        // page.
        assertEquals("market", market.getData().getScheme());
    }
}
