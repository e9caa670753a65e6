package es.melvono.ahorcadoPeliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.melvono.ahorcadoPeliculas.models.ConfigFileVersion;
import es.melvono.ahorcadoPeliculas.models.Film;
import es.melvono.ahorcadoPeliculas.testing.App;
import es.melvono.ahorcadoPeliculas.util.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsTheEnglishListIntoTheDatabase() {
        IntroActivity intro = App.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof HangmanApplication);
        assertEquals(12, Film.listAll(Film.class).size());
        assertEquals("1", ConfigFileVersion.listAll(ConfigFileVersion.class).get(0).getVersion());
        assertTrue(LanguageManager.INSTANCE.englishWasLastLanguage(intro));
    }
}
