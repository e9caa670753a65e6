/*
 * Turns gameplay outcomes into Google Play Games achievements, ignoring the social, screen,
 * keyboard and share events. It keeps two counters: the current streak of correct words and the
 * number of words finished in the current game, right or wrong. wordOk and wordFailed change the
 * counters first and only then, if the client is non-null and connected, unlock or increment
 * achievements. Since the counters advance even while disconnected, a threshold passed offline is
 * not replayed later. gameOver resets both counters for the next game.
 */
package es.melvono.ahorcadoPeliculas.analytics;

import android.content.res.Resources;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import es.melvono.ahorcadoPeliculas.R;

public class GoogleGamesApi implements Tracker {

    private GoogleApiClient googleApiClient;
    /**
     * Consecutive correct words; wordFailed and gameOver set it back to 0.
     */
    private int wordsInARow = 0;
    /**
     * Words finished in this game, counting failed ones too; only gameOver resets it.
     */
    private int wordsInAGame = 0;
    private Resources resources;

    public GoogleGamesApi(GoogleApiClient googleApiClient, Resources resources) {
        this.googleApiClient = googleApiClient;
        this.resources = resources;
        wordsInARow = 0;
        wordsInAGame = 0;
    }

    @Override
    public void socialLogin(String socialNetwork) {

    }

    @Override
    public void socialLogout(String socialNetwork) {

    }

    @Override
    public void updateWith(String newActivity) {

    }


    @Override
    public void moreInfoClicked(String movie) {
        // Unlock is sent on every click while connected, not just the first.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Games.Achievements.unlock(googleApiClient,
                    resources.getString(R.string.achievement_what_is_that_word));
        }
    }

    @Override
    public void keyboardClicked(String key) {

    }

    @Override
    public void wordFailed(String word) {
        // A miss breaks the streak but still counts as a word played in this game.
        wordsInARow = 0;
        wordsInAGame++;

        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Failed words advance the discovery achievements too, one step per finished word.
            updateGamesDiscovered();
            updateWordsInGame();
        }
    }

    @Override
    public void wordOk(String word) {
        wordsInARow++;
        wordsInAGame++;

        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Sent on every correct word while connected; repeating it is part of the flow.
            Games.Achievements.unlock(googleApiClient,
                    resources.getString(R.string.achievement_first));
            updateGamesDiscovered();
            updateWordsInGame();

            // The switch matches exact values, so each streak achievement fires only when the
            // streak equals its threshold: correct words one, two, three give wordsInARow 3 and
            // unlock 3-in-a-row, while the fourth matches nothing. If the client is offline at 3,
            // the next chance is 5.
            switch (wordsInARow) {
                case 3:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_3_in_a_row));
                    break;
                case 5:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_5_in_a_row));
                    break;
                case 10:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_10_in_a_row));
                    break;
                case 25:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_25_in_a_row));
                    break;
                case 50:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_50_in_a_row));
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void shareFacebook(String word) {

    }

    @Override
    public void gameOver(int score) {
        // score is not used here; only the counters reset.
        wordsInARow = 0;
        wordsInAGame = 0;
    }

    /**
     * Same exact-match rule as the streak: after four words a fifth, right or wrong, makes
     * wordsInAGame 5 and unlocks 5-in-a-game; the sixth matches nothing.
     */
    private void updateWordsInGame() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            switch (wordsInAGame) {
                case 5:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_5_in_a_game));
                    break;
                case 10:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_10_in_a_game));
                    break;
                case 25:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_25_in_a_game));
                    break;
                case 50:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_50_in_a_game));
                    break;
                case 100:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_100_in_a_game));
                    break;
                case 250:
                    Games.Achievements.unlock(googleApiClient,
                            resources.getString(R.string.achievement_250_in_a_game));
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Advances five incremental achievements by one step each per finished word; the Games service
     * holds their progress, not this class.
     */
    private void updateGamesDiscovered() {

        if (googleApiClient != null && googleApiClient.isConnected()) {
            Games.Achievements.increment(googleApiClient,
                    resources.getString(R.string.achievement_discover_5), 1);
            Games.Achievements.increment(googleApiClient,
                    resources.getString(R.string.achievement_discover_10), 1);
            Games.Achievements.increment(googleApiClient,
                    resources.getString(R.string.achievement_discover_25), 1);
            Games.Achievements.increment(googleApiClient,
                    resources.getString(R.string.achievement_discover_100), 1);
            Games.Achievements.increment(googleApiClient,
                    resources.getString(R.string.achievement_discover_250), 1);
        }
    }
}
