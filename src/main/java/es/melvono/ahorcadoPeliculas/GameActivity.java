/*
 * Runs the game screen of this movie hangman game. Each word comes from FilmsManager, is wrapped
 * in a Words model and is drawn by WordsView, while KeyboardView reports each press back through
 * letterClicked. Counters for keys, misses, points and solved or failed words live in the PlayData
 * singleton, which this activity reads and updates and which lasts beyond any one word. A press
 * goes to updateGame, which takes either the miss path or the hit path. Either path can end the
 * word: the word is revealed, the continue and info buttons appear and the keyboard is hidden. The
 * continue button then loads the next word, or shows the game-over dialog once PlayData reports
 * game over.
 */
package es.melvono.ahorcadoPeliculas;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sromku.simple.fb.SimpleFacebook;

import es.melvono.ahorcadoPeliculas.listeners.OnLetterClickedListener;
import es.melvono.ahorcadoPeliculas.models.PlayData;
import es.melvono.ahorcadoPeliculas.models.Words;
import es.melvono.ahorcadoPeliculas.util.Util;
import es.melvono.ahorcadoPeliculas.views.GameCycle;
import es.melvono.ahorcadoPeliculas.views.HangmanImageView;
import es.melvono.ahorcadoPeliculas.views.KeyboardView;
import es.melvono.ahorcadoPeliculas.views.WordsView;

public class GameActivity extends BaseActivity implements OnLetterClickedListener, GameCycle {

    /**
     * Action string that the intro screen, the game-over screen and the game-over dialog put on a
     * plain Intent to start this screen.
     */
    public static final String ACTION = "com.obsavan.hangman.english.GAME";
    /**
     * Screen name reported to the tracker in onCreate.
     */
    public static final String NAME = "Game Activity";

    private TextView pointsScoreTextView;
    private TextView wordsScoreTextView;

    /**
     * Current word model, replaced by each showNextWord call and read by the letter handling and
     * both end-of-word buttons.
     */
    private Words word;
    /**
     * Assigned in showNextWord rather than with the other views, so it is only usable after the
     * first showNextWord call at the end of onCreate.
     */
    private WordsView wordViews;
    private KeyboardView keyboardView;
    private HangmanImageView hangmanImage;
    private Button endGameTextButton;
    private Button moreInfoButton;
    private ImageView heart1;
    private ImageView heart2;
    /**
     * Fetched again in onResume and onActivityResult, so it is bound to this activity instance.
     */
    private SimpleFacebook simpleFacebook;

    private View.OnClickListener onMoreInfoButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is tracked before leaving the screen for the word's info page.
            getTracker().moreInfoClicked(word.getRealWord());
            Util.navigateToImdb(GameActivity.this,word.getRealWord());
        }
    };

    private View.OnClickListener onContinueClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlayData playData = PlayData.getInstance();
            // Runs only after a word has ended, because this button is shown only by
            // manageEndOfWord. PlayData alone decides whether that word ended the game.
            if (playData.isGameOver()) {
                getTracker().gameOver(playData.getPoints());
                onGameFinished();
            } else {
                showNextWord();
                keyboardView.resetKeyBoard();
                // Hides the end-of-word buttons so they stay out of the way until the next word
                // ends.
                endGameTextButton.setVisibility(View.GONE);
                moreInfoButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_game);
        pointsScoreTextView = (TextView) findViewById(R.id.points_score_main);
        wordsScoreTextView = (TextView) findViewById(R.id.words_score_main);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard);
        hangmanImage = (HangmanImageView) findViewById(R.id.hangman_image);
        endGameTextButton = (Button) findViewById(R.id.end_game_text);
        moreInfoButton = (Button) findViewById(R.id.more_info_button);
        heart1 = (ImageView) findViewById(R.id.heart1);
        heart2 = (ImageView) findViewById(R.id.heart2);
        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Routes keyboard presses to letterClicked.
        keyboardView.setListener(this);
        endGameTextButton.setOnClickListener(onContinueClicked);
        moreInfoButton.setOnClickListener(onMoreInfoButton);
        // Both hearts start full for a new game; breakHeart empties them as words are failed.
        heart1.setImageDrawable(getResources().getDrawable(R.drawable.heart_full));
        heart2.setImageDrawable(getResources().getDrawable(R.drawable.heart_full));
        getTracker().updateWith(NAME);

        // Called last because resetWordGameplay needs the hangman image and keyboard views found
        // above.
        showNextWord();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keyboard listeners
     **/

    @Override
    public void letterClicked(String letter) {
        // Tracked before the duplicate check, so repeated presses are logged too.
        getTracker().keyboardClicked(letter);
        // A letter already pressed for this word is ignored: no counter, image or score changes.
        // The key history is cleared by resetWordGameplay for each new word.
        if (!letterAlreadyClicked(letter)) {
            PlayData.getInstance().addKeyClicked(letter);
            // The letter itself is not passed here; the int returned by the word model is what
            // updateGame judges. For example, 2 counts as a hit and 0 counts as a miss.
            int result = word.discoverLetter();
            // The view is refreshed before updateGame, so the last guessed letter shows before an
            // ending word is fully revealed.
            wordViews.updateWithModified(word);
            updateGame(result);
        }
    }

    private boolean letterAlreadyClicked(String letter) {
        return PlayData.getInstance().getKeysClicked().contains(letter);
    }

    @Override
    public void updateGame(int result) {
        if (hasFailedKey(result)) {
            wrongKeyPushed();
        } else {
            correctKeyPushed();
        }
        // The score is refreshed on both paths, after PlayData has been updated.
        updateScore();
    }

    private void wrongKeyPushed() {
        PlayData playData = PlayData.getInstance();
        playData.addKeyFail();
        // The drawing follows the miss count for the current word, which resetWordGameplay sets
        // back for each new word.
        hangmanImage.updateWith(playData.getKeyFails());
        if (playData.hasFailedWord()) {
            wordWasFailed();
        }
    }

    private void wordWasFailed() {
        getTracker().wordFailed(word.getRealWord());
        PlayData playData = PlayData.getInstance();
        playData.addWordFail();
        manageEndOfWord(false);
    }

    /**
     * Shared end of a word, whether it was solved or failed. Hiding the keyboard stops further
     * guesses, so the continue button is the only way forward.
     */
    private void manageEndOfWord(boolean wordOK) {
        moreInfoButton.setVisibility(View.VISIBLE);
        endGameTextButton.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.INVISIBLE);
        discoverWord();
        // Also runs after a solved word. In that case it only sets again the heart that matches
        // the unchanged failed-word count.
        breakHeart();
    }

    private void breakHeart() {
        // Traced by count: at 0 nothing changes, at 1 heart1 empties, at 2 heart2 empties (heart1
        // is already empty), and at 3 or more nothing changes.
        if(PlayData.getInstance().getWordsFails() == 1) {
            heart1.setImageDrawable(getResources().getDrawable(R.drawable.heart_empty));
        }else if(PlayData.getInstance().getWordsFails() == 2){
            heart2.setImageDrawable(getResources().getDrawable(R.drawable.heart_empty));
        }
    }

    public void discoverWord() {
        wordViews.discoverWord(word);
    }

    /**
     * Click handler in layout-attribute form. It only loads the next word, without the game-over
     * check and button hiding done in onContinueClicked.
     */
    public void onContinueClick(View button) {
        showNextWord();
    }

    private void correctKeyPushed() {
        PlayData playData = PlayData.getInstance();
        playData.addKeyOK();
        // A hit only ends the word once every letter is discovered. Only then are the solved word
        // counted and the end-of-word steps run.
        if (word.isDiscovered()) {
            getTracker().wordOk(word.getRealWord());
            playData.addWordOK();
            manageEndOfWord(true);
        }
    }

    private void onGameFinished() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Any earlier dialog under the same tag is removed in the same transaction, so only one
        // game-over dialog is attached; show then commits the transaction.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        GameOverDialogFragment.newInstance().show(ft, "dialog");
    }

    private boolean hasFailedKey(int result) {
        // Zero or below is a miss. For example, -1 and 0 both count as misses, while 1 counts as a
        // hit.
        return result <= 0;
    }

    @Override
    public void updateScore() {
        PlayData playData = PlayData.getInstance();
        pointsScoreTextView.setText(String.valueOf(playData.getPoints()));
        // The words counter shows solved words only, not failed ones.
        wordsScoreTextView.setText(String.valueOf(playData.getWordsOKs()));
    }

    @Override
    public void showNextWord() {
        // The reset must come first so that the previous word's pressed keys and misses do not
        // carry over. The hangman drawing is repainted from the reset miss count.
        resetWordGameplay();
        word = new Words(FilmsManager.getInstance().getNextWord());
        // Looked up again for each word; the same layout view is reused every time.
        wordViews = (WordsView) findViewById(R.id.wordsToFindOut);
        wordViews.updateWithNew(word);
    }

    private void resetWordGameplay() {
        PlayData playData = PlayData.getInstance();
        playData.resetKeysData();
        hangmanImage.updateWith(playData.getKeyFails());
        keyboardView.resetKeyBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes an instance for this activity each time it returns to the foreground.
        simpleFacebook = SimpleFacebook.getInstance(GameActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A recreated activity gets its result before onResume.
        simpleFacebook = SimpleFacebook.getInstance(GameActivity.this);
        // SimpleFacebook gets the result before the superclass, so its login flow can complete.
        simpleFacebook.onActivityResult(this, requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }
}
