/*
 * Checks how GoogleGamesApi turns word results into achievements. It tracks a streak of correct
 * words in a row, a count of words played in one game and a discovery count. gameOver restarts the
 * per-game counts, and nothing is sent while the client is disconnected.
 */
package es.melvono.ahorcadoPeliculas.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import es.melvono.ahorcadoPeliculas.R;
import es.melvono.ahorcadoPeliculas.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleGamesApiTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    private final GoogleApiClient client =
            new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Games.API).build();
    private final GoogleGamesApi games = new GoogleGamesApi(client, resources);

    @Before
    public void setUp() {
        App.reset();
        // Each test starts connected; App.reset has already cleared the recorded achievements.
        client.connect();
    }

    private boolean unlocked(int id) {
        return Games.Achievements.unlocked.contains(resources.getString(id));
    }

    private void wordsOk(int count) {
        for (int i = 0; i < count; i++) {
            games.wordOk("Up");
        }
    }

    @Test
    public void streaksCountCorrectWordsInARowAndGamesCountEveryWord() {
        // Two correct words, one failed, then two more correct. Five words have been played, so
        // the in-a-game achievement unlocks and the discovery steps reach 5. The streak restarted
        // at the miss, though, and stands at only two.
        wordsOk(2);
        games.wordFailed("Up");
        wordsOk(2);
        assertTrue(unlocked(R.string.achievement_first));
        assertFalse(unlocked(R.string.achievement_3_in_a_row));
        assertTrue(unlocked(R.string.achievement_5_in_a_game));
        assertEquals(Integer.valueOf(5), Games.Achievements.steps.get(resources.getString(R.string.achievement_discover_250)));
        // A third correct word in a row unlocks the streak achievement.
        wordsOk(1);
        assertTrue(unlocked(R.string.achievement_3_in_a_row));
    }

    @Test
    public void gameOverStartsBothCountsAgain() {
        wordsOk(4);
        // After gameOver, the next word starts both counts again at one, so neither five-word
        // achievement unlocks.
        games.gameOver(100);
        wordsOk(1);
        assertFalse(unlocked(R.string.achievement_5_in_a_row));
        assertFalse(unlocked(R.string.achievement_5_in_a_game));
    }

    @Test
    public void nothingIsSentWhileDisconnectedButTheWordsStillCount() {
        // While disconnected, nothing reaches Games, yet both words still count toward the streak.
        // One more word after reconnecting makes three in a row.
        client.disconnect();
        wordsOk(2);
        games.moreInfoClicked("Up");
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Achievements.steps.isEmpty());
        client.connect();
        wordsOk(1);
        assertTrue(unlocked(R.string.achievement_3_in_a_row));
        games.moreInfoClicked("Up");
        assertTrue(unlocked(R.string.achievement_what_is_that_word));
    }
}
