/*
 * Plays the game screen end to end through App. It starts the intro, stores a single film, clicks
 * keyboard keys by their text, then reads back the masked words, score, hangman and heart images,
 * dialogs and started intents. It also reads what the Games, Tracker and Facebook classes
 * recorded. Every test begins with App.reset, so points, counts and records start from zero.
 */
package es.melvono.ahorcadoPeliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import es.melvono.ahorcadoPeliculas.analytics.GoogleTracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.obsavan.ahorcadoPeliculas.core.films.FilmJSON;

import es.melvono.ahorcadoPeliculas.models.Film;
import es.melvono.ahorcadoPeliculas.models.PlayData;
import es.melvono.ahorcadoPeliculas.testing.App;
import es.melvono.ahorcadoPeliculas.views.WordsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameActivity game;

    @Before
    public void setUp() {
        // PlayData and the recorded achievements, scores, hits and Facebook posts outlive each
        // test, so they are cleared first.
        App.reset();
    }

    /** Starts the app with title as its only film, and plays it from the intro's play button. */
    private void play(String title) {
        IntroActivity intro = App.start();
        // Runs after the intro has loaded its own list, so this one film replaces that list and is
        // the only word the game can draw.
        FilmsManager.getInstance().updateWith(Collections.singletonList(new Film(new FilmJSON(1, title))));
        App.click(intro, "Play");
        game = App.next(intro, GameActivity.class);
    }

    private void press(String letters) {
        View keyboard = game.findViewById(R.id.keyboard);
        for (char letter : letters.toCharArray()) {
            // Keys are found by their exact label, so letters must be given in upper case, as the
            // keyboard shows them.
            App.click(keyboard, String.valueOf(letter));
        }
    }

    private List<String> shownWords() {
        // Each child of WordsView holds one space-separated part of the title, so "Amélie 2: Up!"
        // gives three entries.
        WordsView words = (WordsView) game.findViewById(R.id.wordsToFindOut);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            shown.add(((TextView) words.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private int shownImage(int id) {
        // Identifies an image by the drawable resource its bitmap was created from.
        return shadowOf(((BitmapDrawable) ((ImageView) game.findViewById(id)).getDrawable()).getBitmap())
                .getCreatedFromResId();
    }

    /** Up: a lost word, a solved word, then a word lost after a good letter: 60 points, 1 word. */
    private Dialog playUntilGameOver() {
        // Trace: UP scores 2 × 30 plus 100 for the solved word. The third word's U adds 30, then
        // four misses and the lost word bring the total down to 60.
        play("Up");
        press("QWER");
        // After the first lost word, one heart is left, so Continue shows the same single film
        // again instead of ending the game.
        App.click(game, "Continue");
        press("UP");
        App.click(game, "Continue");
        press("UQWER");
        // This is the second lost word, so Continue opens the game-over dialog.
        App.click(game, "Continue");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lettersRevealOrCostUntilTheWordIsSolvedThenContinueGivesTheNextWord() {
        // Letters, accented ones included, start masked, while digits and punctuation show at
        // once.
        play("Amélie 2: Up!");
        assertEquals(Arrays.asList("______", "2:", "__!"), shownWords());
        assertEquals(R.drawable.hangman0, shownImage(R.id.hangman_image));

        press("E");
        // The plain E also reveals É, and revealed letters show in upper case. One correct key
        // scores 30 however many letters it reveals.
        assertEquals(Arrays.asList("__É__E", "2:", "__!"), shownWords());
        assertEquals("30", text(R.id.points_score_main));

        press("Z");
        // A miss takes 20 off, from 30 down to 10, and moves the hangman one step.
        assertEquals("10", text(R.id.points_score_main));
        assertEquals(R.drawable.hangman1, shownImage(R.id.hangman_image));
        assertEquals(View.GONE, visibility(R.id.end_game_text));

        press("AMLIUP");
        assertEquals(Arrays.asList("AMÉLIE", "2:", "UP!"), shownWords());
        // Six correct keys at 30 each are added to the 10, plus 100 for the solved title, giving
        // 290.
        assertEquals(String.valueOf(10 + 6 * 30 + 100), text(R.id.points_score_main));
        assertEquals("1", text(R.id.words_score_main));
        assertEquals(View.VISIBLE, visibility(R.id.end_game_text));
        assertEquals(View.VISIBLE, visibility(R.id.more_info_button));
        assertEquals(View.INVISIBLE, visibility(R.id.keyboard));

        // The next word starts with a fresh mask, keyboard and hangman, and keys pressed earlier
        // are enabled again.
        App.click(game, "Continue");
        assertEquals(Arrays.asList("______", "2:", "__!"), shownWords());
        assertEquals(View.VISIBLE, visibility(R.id.keyboard));
        assertEquals(View.GONE, visibility(R.id.end_game_text));
        assertTrue(App.find(game.findViewById(R.id.keyboard), "E").isEnabled());
        assertEquals(R.drawable.hangman0, shownImage(R.id.hangman_image));
    }

    @Test
    public void fourMissesLoseTheWordAndTheSecondLostWordEndsTheGame() {
        play("Up");
        assertEquals(R.drawable.heart_full, shownImage(R.id.heart1));
        press("QWE");
        assertEquals(View.GONE, visibility(R.id.end_game_text));
        press("R");
        // The fourth miss loses the word, and its title is then shown in full.
        assertEquals(Arrays.asList("UP"), shownWords());
        assertEquals(R.drawable.hangman4, shownImage(R.id.hangman_image));
        // Each lost word empties one heart, first heart1, then heart2.
        assertEquals(R.drawable.heart_empty, shownImage(R.id.heart1));
        assertEquals(R.drawable.heart_full, shownImage(R.id.heart2));
        App.click(game, "Continue");
        assertNull(ShadowDialog.getLatestDialog());

        press("QWER");
        assertEquals(R.drawable.heart_empty, shownImage(R.id.heart2));
        App.click(game, "Continue");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Misses and lost words never take the score below zero, so it ends at 0.
        App.find(dialog.getWindow().getDecorView(), "Points 0");
        App.find(dialog.getWindow().getDecorView(), "Words 0");
    }

    @Test
    public void moreInfoSearchesTheTitle() {
        play("Léon 2");
        // None of Q, W, X or Z is in the title, so the word is lost and the More info button
        // appears.
        press("QWXZ");
        App.click(game, "More info");
        Intent search = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The title is URL-encoded as UTF-8 after the search URL, with the space encoded as a plus
        // sign.
        assertEquals(game.getString(R.string.url_search_word) + "L%C3%A9on+2", search.getDataString());
    }

    @Test
    public void gameScreenLoadsItsAdAndHasItsMenu() {
        play("Up");
        assertNotNull(((AdView) game.findViewById(R.id.adView)).getAdRequest());
        // A PopupMenu supplies an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(game, null).getMenu();
        assertTrue(game.onCreateOptionsMenu(menu));
        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void trackersGetScreenViewsEventsAndAchievements() {
        playUntilGameOver();
        List<String> actions = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        // Every hit the analytics tracker sent is kept in order, and screen views are picked out
        // by their hit type.
        for (Map<String, String> hit : Tracker.HITS) {
            actions.add(hit.get(HitBuilders.ACTION));
            if ("screenview".equals(hit.get(HitBuilders.TYPE))) {
                screens.add(hit.get(Tracker.SCREEN));
            }
        }
        assertEquals(Arrays.asList(IntroActivity.NAME, GameActivity.NAME, GameOverDialogFragment.NAME), screens);
        assertEquals(2, Collections.frequency(actions, GoogleTracker.WORD_FAIL_ACTION));
        assertEquals(1, Collections.frequency(actions, GoogleTracker.WORD_OK_ACTION));
        // There were eleven key presses in all: QWER, UP and UQWER.
        assertEquals(11, Collections.frequency(actions, GoogleTracker.KEYBOARD_CLICKED_EVENT));
        assertTrue(actions.contains(GoogleTracker.GAME_FINISH));
        assertTrue(Games.Achievements.unlocked.contains(game.getString(R.string.achievement_first)));
        assertEquals(Integer.valueOf(3), Games.Achievements.steps.get(game.getString(R.string.achievement_discover_5)));
    }

    @Test
    public void gameOverDialogSubmitsTheScoreOnceSharesAndPlaysAgain() {
        playUntilGameOver();
        // Recreating the activity, as a rotation does, must bring back the same dialog without
        // submitting the scores again. Each leaderboard therefore holds exactly one score.
        game = (GameActivity) App.recreate();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        View dialog = shown.getWindow().getDecorView();
        App.find(dialog, "Points 60");
        App.find(dialog, "Words 1");
        assertEquals(Arrays.asList(60L), Games.Leaderboards.scores.get(game.getString(R.string.top_score_leaderboard)));
        assertEquals(Arrays.asList(1L), Games.Leaderboards.scores.get(game.getString(R.string.top_words_leaderboard)));

        App.click(dialog, "Top scores");
        assertEquals(Games.Leaderboards.ACTION_SHOW, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        App.click(dialog, "Achievements");
        assertEquals(Games.Achievements.ACTION_SHOW, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Top words shows the no-connection alert instead of starting an
        // intent.
        shadowOf(network).setActiveNetworkInfo(null);
        App.click(dialog, "Top words");
        assertEquals(game.getString(R.string.no_network_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        SwitchCompat share = (SwitchCompat) dialog.findViewById(R.id.facebook_share);
        // Switching the share option on logs into Facebook. The post, carrying 1 word and 60
        // points, is checked after Play again.
        share.performClick();
        assertTrue(game.isFacebookConnected());
        assertTrue(share.isChecked());

        App.click(dialog, "Play again");
        assertEquals(game.getString(R.string.facebook_message, 1, 60),
                game.getSimpleFacebook().published.get(0).getMessage());
        // Play again clears the points, finishes this screen and starts a new game activity.
        assertEquals(0, PlayData.getInstance().getPoints());
        assertTrue(game.isFinishing());
        App.next(game, GameActivity.class);
    }

    @Test
    public void gameOverScreenShowsTheScoreAndPlaysAgain() {
        App.start();
        // One correct key and one solved word give 30 + 100 = 130.
        PlayData.getInstance().addKeyOK();
        PlayData.getInstance().addWordOK();
        // The screen is started by its intent action, so launch also checks that the manifest
        // resolves that action to GameOverActivity.
        GameOverActivity over = App.launch(new Intent(GameOverActivity.ACTION), GameOverActivity.class);
        App.find(over, "Points 130");
        App.find(over, "Words 1");
        App.click(over, "Play again");
        assertEquals(0, PlayData.getInstance().getPoints());
        App.next(over, GameActivity.class);
    }
}
