/*
 * Holds the game's score and counters in one shared instance: pressed keys, letter hits and misses
 * for the current word, word wins and losses, and points. Words reads the pressed keys through
 * getInstance to mask its phrase, so resetKeysData has to run before a new phrase is masked. Each
 * letter or word result adds or subtracts fixed points, and the two miss methods clamp the score
 * so it never drops below MINIMUM_POINTS.
 */
package es.melvono.ahorcadoPeliculas.models;

import es.melvono.ahorcadoPeliculas.views.KeyboardView;

import java.text.Collator;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PlayData {

    public static final int MAX_FAILS = 4;
    public static final int MAX_WORDS_FAILS = 1;

    public static final int POINTS_GOOD_LETTER = 30;
    public static final int POINTS_BAD_LETTER = -20;

    public static final int POINTS_GOOD_WORD = 100;
    public static final int POINTS_BAD_WORD = -50;

    public static final int MINIMUM_POINTS = 0;

    /**
     * These characters count as already pressed after every key reset, so digits and punctuation
     * in a title show from the start and are never guessed.
     */
    private final String CHARACTERS_ALWAYS_PUSHED = "0123456789/-.,;:¡!'¿=?&_+~[]()|";

    private static PlayData INSTANCE = null;

    private KeyboardView keyBoardView;
    private Words words;

    private Set<String> keysClicked;
    private int keyFails;
    private int keyOKs;

    private int wordsOKs;
    private int wordsFails;

    private int points;

    private PlayData() {
        this.resetAllData();
    }

    /**
     * Created on the first call. The constructor runs resetAllData, so the instance starts at zero
     * points with only the always-pushed characters pressed.
     */
    public static synchronized PlayData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlayData();
        }
        return INSTANCE;
    }

    public int getPoints() {
        return this.points;
    }

    public int getWordsOKs() {
        return this.wordsOKs;
    }

    /**
     * Callers get a read-only view, so keys can only be added through addKeyClicked.
     */
    public Set<String> getKeysClicked() {
        return Collections.unmodifiableSet(keysClicked);
    }

    public void addKeyClicked(String letter) {
        this.keysClicked.add(letter);
    }

    /**
     * Uppercases both sides and compares them with a collator for the default locale. At PRIMARY
     * strength, a pressed "A" also matches an "Á" in a title.
     */
    public boolean isKeyClicked(String key) {
        boolean found = false;
        Collator collator = createCollatorFor(key);
        for (String keyClicked : keysClicked) {
            if (collator.compare(keyClicked.toUpperCase(), key.toUpperCase()) == 0) {
                found = true;
                break;
            }
        }
        return found;
    }

    private Collator createCollatorFor(String key) {
        Collator col = Collator.getInstance(Locale.getDefault());
        col.setStrength(Collator.PRIMARY);
        // For N and Ñ, SECONDARY strength keeps them apart even where they differ only by the tilde.
        if (key.equalsIgnoreCase("N") || key.equalsIgnoreCase("Ñ")) {
            col.setStrength(Collator.SECONDARY);
        }
        return col;
    }

    public void resetKeysData() {
        this.keyFails = 0;
        this.keyOKs = 0;
        this.keysClicked = new HashSet<>();
        for (int i = 0; i < CHARACTERS_ALWAYS_PUSHED.length(); i++) {
            keysClicked.add(String.valueOf(CHARACTERS_ALWAYS_PUSHED.charAt(i)));
        }
    }

    public void resetAllData() {
        this.resetKeysData();
        this.wordsFails = 0;
        this.wordsOKs = 0;
        this.points = 0;
    }

    public void addKeyFail() {
        // Example: with 10 points a miss gives -10, which the check below raises to 0.
        points += PlayData.POINTS_BAD_LETTER;
        keyFails++;
        if (points < PlayData.MINIMUM_POINTS) {
            points = PlayData.MINIMUM_POINTS;
        }
    }

    public int getKeyFails() {
        return this.keyFails;
    }

    public void addKeyOK() {
        points += PlayData.POINTS_GOOD_LETTER;
        keyOKs++;
    }

    public void addWordFail() {
        // Example: with 30 points a lost word gives -20, which is clamped to 0.
        points += PlayData.POINTS_BAD_WORD;
        wordsFails++;
        if (points < PlayData.MINIMUM_POINTS) {
            points = PlayData.MINIMUM_POINTS;
        }
    }

    public void addWordOK() {
        points += PlayData.POINTS_GOOD_WORD;
        wordsOKs++;
    }

    /**
     * True from the fourth missed letter on, the count at which the current word is lost.
     */
    public boolean hasFailedWord() {
        return this.keyFails >= PlayData.MAX_FAILS;
    }

    /**
     * Allows one lost word: with wordsFails at 1 play goes on, at 2 it stops and isGameOver turns
     * true.
     */
    public boolean continuePlaying() {
        return this.wordsFails <= PlayData.MAX_WORDS_FAILS;
    }

    public boolean isGameOver() {
        return !this.continuePlaying();
    }

    public int getWordsFails() {
        return this.wordsFails;
    }
}
