/*
 * Checks the rules in PlayData and Words. Points never go below zero, a word and then the game are
 * lost after set numbers of failures, and a title is masked and then revealed from the keys
 * recorded as clicked.
 */
package es.melvono.ahorcadoPeliculas.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    private final PlayData playData = PlayData.getInstance();

    @Before
    public void setUp() {
        playData.resetAllData();
    }

    /**
     * discoverLetter takes no letter; it reveals using the keys PlayData has recorded as clicked.
     * So every key is recorded first, and the reveal runs once.
     */
    private Words click(Words word, String keys) {
        for (char key : keys.toCharArray()) {
            playData.addKeyClicked(String.valueOf(key));
        }
        word.discoverLetter();
        return word;
    }

    @Test
    public void pointsNeverGoBelowZero() {
        playData.addKeyFail();
        assertEquals(0, playData.getPoints());
        playData.addKeyOK();
        playData.addKeyFail();
        // Trace: +30 for the correct key and −20 for the miss leave 10.
        assertEquals(10, playData.getPoints());
        playData.addWordFail();
        assertEquals(0, playData.getPoints());
        playData.addWordOK();
        assertEquals(100, playData.getPoints());
        playData.resetKeysData();
        // resetKeysData clears only the per-word key data, so the points stay at 100.
        assertEquals(100, playData.getPoints());
    }

    @Test
    public void aWordIsLostAtMaxFailsAndTheGameAtTheSecondLostWord() {
        for (int i = 1; i < PlayData.MAX_FAILS; i++) {
            playData.addKeyFail();
        }
        assertFalse(playData.hasFailedWord());
        playData.addKeyFail();
        // The word is lost on the MAX_FAILS-th miss, not before.
        assertTrue(playData.hasFailedWord());

        playData.addWordFail();
        assertFalse(playData.isGameOver());
        playData.addWordFail();
        // One lost word leaves the game running; the second one ends it, and resetAllData starts
        // it over.
        assertTrue(playData.isGameOver());
        playData.resetAllData();
        assertFalse(playData.isGameOver());
    }

    @Test
    public void theMaskShowsSpacesDigitsAndPunctuationFromTheStart() {
        Words word = new Words("Amélie 2: Up!");
        assertEquals("______ 2: __!", word.getCurrentWord());
        playData.addKeyClicked("e");
        // A lower-case e matches both É and E, revealing two letters. Revealing again with no new
        // key finds nothing.
        assertEquals(2, word.discoverLetter());
        assertEquals("__É__E 2: __!", word.getCurrentWord());
        assertEquals(0, word.discoverLetter());
        assertFalse(word.isDiscovered());
        assertTrue(click(word, "AMLIUP").isDiscovered());
    }

    @Test
    public void anEnieAndAnNNeverShowEachOther() {
        // Ñ and N are separate letters, and each one reveals only itself.
        Words word = click(new Words("El niño"), "Ñ");
        assertEquals("__ __Ñ_", word.getCurrentWord());
        // Clearing the key data keeps the letters the word already shows.
        playData.resetKeysData();
        assertEquals("__ N___", click(word, "N").getCurrentWord());
        assertTrue(click(word, "ÑELIO").isDiscovered());
    }
}
