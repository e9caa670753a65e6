/*
 * Checks FilmsManager, the singleton that stores the films and hands out words. The first test
 * covers when incoming data counts as fresh for a version. The second covers how the pool of
 * unplayed words shrinks as words are drawn and then refills.
 */
package es.melvono.ahorcadoPeliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obsavan.ahorcadoPeliculas.core.films.FilmJSON;

import es.melvono.ahorcadoPeliculas.models.Film;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilmsManagerTest {

    private final FilmsManager manager = FilmsManager.getInstance();

    private static List<Film> films(String... names) {
        List<Film> films = new ArrayList<>();
        for (String name : names) {
            // Ids count up from 1 in the order the names are given.
            films.add(new Film(new FilmJSON(films.size() + 1, name)));
        }
        return films;
    }

    private static int unplayed() {
        // A film counts as unplayed while its discovered column is 0.
        return Film.find(Film.class, "discovered = 0").size();
    }

    @Test
    public void dataIsFreshUntilFilmsAndTheirVersionAreStored() {
        // With nothing stored, any version is fresh, and storing a version without films keeps it
        // fresh.
        assertTrue(manager.isFreshData("1"));
        manager.updateVersion("1");
        assertTrue(manager.isFreshData("1"));
        manager.updateWith(films("Up", "Jaws"));
        assertFalse(manager.isFreshData("1"));
        assertTrue(manager.isFreshData("2"));

        // updateWith replaces the stored films rather than adding to them, so only Alien is left
        // afterwards.
        manager.updateWith(films("Alien"));
        manager.updateVersion("2");
        assertEquals(1, Film.listAll(Film.class).size());
        assertFalse(manager.isFreshData("2"));
    }

    @Test
    public void theNextWordLeavesThePoolWhichRefillsBelowSix() {
        // Seven films: two draws give different words and leave five unplayed. The third draw
        // finds fewer than six and refills the pool, so six are unplayed after it instead of four.
        manager.updateWith(films("A", "B", "C", "D", "E", "F", "G"));
        String first = manager.getNextWord();
        assertNotEquals(first, manager.getNextWord());
        assertEquals(5, unplayed());
        manager.getNextWord();
        assertEquals(6, unplayed());
    }
}
