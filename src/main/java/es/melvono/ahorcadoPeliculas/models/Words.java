/*
 * Keeps a title and its masked form, in which spaces stay and letters not yet pressed in PlayData
 * show as underscores. The mask is rebuilt from the shared pressed-key set when the object is made
 * and on each discoverLetter call. A key must therefore be registered in PlayData before
 * discoverLetter runs.
 */
package es.melvono.ahorcadoPeliculas.models;

import org.apache.commons.lang3.StringUtils;

public class Words {

    public static char SEPARATOR = ' ';

    private String currentWord = "";
    // Utilized when revealing the word
    private String realWord = "";

    public Words(String word) {
        realWord = word;
        currentWord = turnTo_(this.realWord);
    }

    private static boolean isSpace(String string) {
        return (string == null || string.charAt(0) == ' ' || string.equalsIgnoreCase(""));
    }

    /**
     * Uppercases the title, then copies each character if it was pressed and writes "_" if not.
     * Example: "Up Go" with only U pressed gives "U_ __".
     */
    private static String turnTo_(String originalString) {
        String res = "";

        String character = "";
        for (int i = 0; i < originalString.length(); i++) {
            character = originalString.toUpperCase().substring(i, i + 1);
            if (isSpace(character)) {
                res += " ";
            } else {
                if (!PlayData.getInstance().isKeyClicked(character)) {
                    character = "_";
                }

                res = res + character;
            }
        }
        return res;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public String getRealWord() {
        return realWord;
    }

    public void setRealWord(String realWord) {
        this.realWord = realWord;
    }

    /**
     * Returns the edit distance between the new mask and the previous one: 0 when the press
     * revealed nothing, and 2 when "___" becomes "A_A".
     */
    public int discoverLetter() {
        String newActualWord = turnTo_(realWord);
        int distance = StringUtils.getLevenshteinDistance(newActualWord, currentWord);
        currentWord = newActualWord;

        return distance;
    }

    /**
     * Ignores case because the mask holds uppercase letters while the title may not.
     */
    public boolean isDiscovered() {
        return this.currentWord.equalsIgnoreCase(realWord);
    }
}
