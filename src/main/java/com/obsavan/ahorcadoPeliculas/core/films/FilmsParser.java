package com.obsavan.ahorcadoPeliculas.core.films;

import com.obsavan.ahorcadoPeliculas.core.JsonParser;
import com.obsavan.ahorcadoPeliculas.core.ResourceDescriptorFactory;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds {@link com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON} instances from json data.
 */
public class FilmsParser implements JsonParser<AllFilmsJSON> {

    private final Gson gsonParser;
    private final ResourceDescriptorFactory descriptorFactory;

    /**
     * Creates an instance of FilmsParser.
     */
    public static FilmsParser newInstance() {
        Gson gson = new Gson();
        ResourceDescriptorFactory resources = new ResourceDescriptorFactory();

        return new FilmsParser(gson, resources);
    }

    /**
     * Creates an instance of FilmsParser.
     *
     * @param gsonParser parser used to read the json data.
     * @param descriptorFactory factory for resource URIs.
     */
    public FilmsParser(Gson gsonParser, ResourceDescriptorFactory descriptorFactory) {
        this.gsonParser = gsonParser;
        this.descriptorFactory = descriptorFactory;
    }

    /**
     * Returns a list of Film built from the given Gson films.
     *
     * @param gsonFilms films as read from the json data.
     */
    List<FilmJSON> createFilmsFrom(GsonFilm[] gsonFilms) {
        List<FilmJSON> films = new ArrayList<>();

        // The resulting list keeps the order of the json array.
        for (GsonFilm gsonFilm : gsonFilms) {
            // A missing word_id stays 0 and a missing word_name stays null; neither is checked
            // here.
            int wordId  = gsonFilm.wordId;
            String wordName  = gsonFilm.wordName;
            films.add(new FilmJSON(wordId, wordName));
        }

        return films;
    }

    /**
     * Returns the Films and their version based on the information contained in the given Reader.
     */
    @Override
    public AllFilmsJSON parse(Reader json) {

        // Each Gson failure is rethrown as the same type with a fixed message, so callers can
        // still catch by type.
        try {
            return gsonParse(json);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException("Invalid JSON", e);
        } catch (JsonIOException e) {
            throw new JsonIOException("JSON cannot be read", e);
        } catch (IllegalStateException e) {
            throw new IllegalStateException("Unexpected json structure received!");
        }
    }

    /**
     * Returns the Films built from a JSON containing all the Films.
     */
    private AllFilmsJSON gsonParse(Reader json) {

        List<FilmJSON>  films = new ArrayList<>();

        // Gson fills the private fields of GsonData by reflection, so it needs no setters or
        // constructor.
        GsonData gsonData = gsonParser.fromJson(json, GsonData.class);

        // A null result comes from empty input; a missing films or version key also counts as a
        // bad structure and reaches callers as IllegalStateException.
        if (gsonData == null || gsonData.films == null || gsonData.version == null) {
            throw new IllegalStateException();
        }

        films.addAll(createFilmsFrom(gsonData.films));

        return AllFilmsJSON.newInstance(gsonData.version, films);
    }

    /**
     * A film as contained in the json file.
     */
    static class GsonFilm {
        /**
         * The json keys are snake_case, so these names must match the file exactly.
         */
        @SerializedName("word_id")
        private int wordId;
        @SerializedName("word_name")
        private String wordName;
    }

    private static class GsonData {
        @SerializedName("films")
        private GsonFilm[] films;
        @SerializedName("version")
        private String version;
    }

}
