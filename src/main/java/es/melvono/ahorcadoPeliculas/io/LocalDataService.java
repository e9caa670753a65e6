/*
 * Reads the films JSON asset named at construction and parses it into AllFilmsJSON. newInstance
 * wires an asset-backed FileManager and a FilmsParser, while the package-private constructor
 * accepts any file manager and parser. retrieve logs parse failures and returns null, and
 * AllFilmsTaskFragment treats null as a reason to try once more.
 */
package es.melvono.ahorcadoPeliculas.io;

import android.content.Context;
import android.content.res.AssetManager;

import com.obsavan.ahorcadoPeliculas.core.JsonParser;
import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;
import com.obsavan.ahorcadoPeliculas.core.films.FilmsParser;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import es.melvono.ahorcadoPeliculas.util.Util;

import java.io.IOException;
import java.io.Reader;

public class LocalDataService implements DataService<AllFilmsJSON> {

    /**
     * Asset path opened again on every retrieve.
     */
    private final String json;
    private final FileManager fileManager;
    private final JsonParser<AllFilmsJSON> filmsParser;

    public static DataService<AllFilmsJSON> newInstance(Context context, String json) {
        AssetManager assets = context.getAssets();
        FileManager fileManager = new AssetFileManager(assets);
        JsonParser<AllFilmsJSON> filmsParser = FilmsParser.newInstance();

        return new LocalDataService(fileManager, filmsParser, json);

    }

    LocalDataService
            (FileManager fileManager, JsonParser<AllFilmsJSON> filmsParser, String json) {
        this.fileManager = fileManager;
        this.filmsParser = filmsParser;
        this.json = json;
    }

    @Override
    public AllFilmsJSON retrieve() {

        return retrieveFilms();
    }


    private AllFilmsJSON retrieveFilms() {
        AllFilmsJSON allFilmsJSON = null;

        // Try-with-resources closes the reader even if parsing throws. If parsing succeeds but
        // closing fails, the IOException branch runs and the parsed result is still returned.
        // Errors thrown by open itself are not caught here.
        try (Reader reader = fileManager.open(json)) {
            allFilmsJSON = filmsParser.parse(reader);

        } catch (JsonSyntaxException e) {
            Util.d("Error parsing json: " + e.getLocalizedMessage());

        } catch (JsonIOException e) {
            Util.d("Error parsing json: " + e.getLocalizedMessage());

        } catch (IllegalStateException e) {
            Util.d("Error parsing json: " + e.getLocalizedMessage());

        } catch (IOException e) {
            Util.d("Error closing json: " + e.getLocalizedMessage());
        }

        // null whenever a parse exception stopped the assignment.
        return allFilmsJSON;
    }

}
