/*
 * Checks the first start. The intro loads the word list for the device language, stores it with
 * its version and records that language, all without opening any dialog. A second start keeps the
 * films already stored.
 */
package es.melvono.ahorcadoPeliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.melvono.ahorcadoPeliculas.models.ConfigFileVersion;
import es.melvono.ahorcadoPeliculas.models.Film;
import es.melvono.ahorcadoPeliculas.testing.App;
import es.melvono.ahorcadoPeliculas.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void startLoadsTheEnglishListOnceAndAsksNoRating() {
        IntroActivity intro = App.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof HangmanApplication);
        // The English list holds 12 films and carries version "1".
        assertEquals(12, Film.listAll(Film.class).size());
        assertEquals("1", ConfigFileVersion.listAll(ConfigFileVersion.class).get(0).getVersion());
        assertTrue(LanguageManager.INSTANCE.englishWasLastLanguage(intro));
        // No dialog of any kind appears, so there is no rating prompt on the first start.
        assertNull(ShadowDialog.getLatestDialog());

        List<Long> ids = idsOfFilms();
        App.start();
        // The ids match in the same order, so the second start left the stored films as they were.
        assertEquals(ids, idsOfFilms());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishDeviceLoadsTheSpanishList() {
        IntroActivity intro = App.start();
        assertEquals("spanish_words.json", LanguageManager.INSTANCE.getLatestLanguageUsed(intro));
        assertTrue(LanguageManager.INSTANCE.spanishWasLastLanguage(intro));
        assertEquals(1, Film.find(Film.class, "word_name = ?", "El niño").size());
    }

    private static List<Long> idsOfFilms() {
        List<Long> ids = new ArrayList<>();
        for (Film film : Film.listAll(Film.class)) {
            ids.add(film.getId());
        }
        return ids;
    }
}
