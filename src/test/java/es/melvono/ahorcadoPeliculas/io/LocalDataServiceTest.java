/*
 * Checks that LocalDataService parses the opened file with FilmsParser into a version and a list
 * of films. The file contents come from a string through a lambda FileManager.
 */
package es.melvono.ahorcadoPeliculas.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;
import com.obsavan.ahorcadoPeliculas.core.films.FilmsParser;

import java.io.StringReader;

import org.junit.Test;

public class LocalDataServiceTest {

    private static AllFilmsJSON retrieve(String json) {
        return new LocalDataService(file -> new StringReader(json), FilmsParser.newInstance(), "words.json")
                .retrieve();
    }

    @Test
    public void aGoodListGivesItsVersionAndFilmsInOrder() {
        AllFilmsJSON all = retrieve("{\"version\": \"7\", \"films\": ["
                + "{\"word_id\": 3, \"word_name\": \"El niño\"}, {\"word_id\": 1, \"word_name\": \"Up\"}]}");
        assertEquals("7", all.getVersion());
        assertEquals(3, all.getFilms().get(0).getWordId());
        assertEquals("El niño", all.getFilms().get(0).getWordName());
        assertEquals("Up", all.getFilms().get(1).getWordName());
    }

    @Test
    public void emptyIncompleteOrBrokenJsonGivesNull() {
        // Each of these gives null instead of throwing: empty input, a list missing its films, a
        // list missing its version, truncated JSON and a top-level array.
        for (String json : new String[] {"", "{\"version\": \"1\"}", "{\"films\": []}", "{\"version\": [",
                "[1, 2]"}) {
            assertNull(json, retrieve(json));
        }
    }
}
