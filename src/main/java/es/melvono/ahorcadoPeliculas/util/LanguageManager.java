/*
 * Picks the word-list file from the device language and remembers, in app-private shared
 * preferences, which file was last used. The enum's single constant serves as a shared instance
 * with no state of its own. Every read and write goes through the same preferences file and key,
 * and the stored value is the file name returned by jsonToUse.
 */
package es.melvono.ahorcadoPeliculas.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public enum LanguageManager {
    INSTANCE;

    private static final String SHARED_PREFERENCES_KEY = "obsavan.hangman.movies";
    private static final String LAST_LANGUAGE_USED_KEY = "obsavan.hangman.movies.last.language";

    public static final String SPANISH_WORDS = "spanish_words.json";
    public static final String ENGLISH_WORDS = "english_words.json";

    public boolean isSpanish() {
        // Only the language code counts, so a Spanish locale in any region gives true and every
        // other language falls back to English.
        return Locale.getDefault().getLanguage().equals("es");
    }

    public String jsonToUse() {
        return this.isSpanish() ? SPANISH_WORDS : ENGLISH_WORDS;
    }

    public void saveLatestLanguageUsed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LanguageManager.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        prefs.edit().putString(LAST_LANGUAGE_USED_KEY, jsonToUse()).apply();
    }

    public String getLatestLanguageUsed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LanguageManager.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Returns an empty string if nothing was ever saved, and both checks below treat that as
        // neither language.
        return prefs.getString(LAST_LANGUAGE_USED_KEY, "");
    }

    public boolean spanishWasLastLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LanguageManager.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return prefs.getString(LAST_LANGUAGE_USED_KEY, "").equalsIgnoreCase(SPANISH_WORDS);
    }

    public boolean englishWasLastLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LanguageManager.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return prefs.getString(LAST_LANGUAGE_USED_KEY, "").equalsIgnoreCase(ENGLISH_WORDS);
    }

}
