/*
 * Pairs a data version string with its film list; FilmsParser builds it through newInstance, and
 * both values are stored and returned exactly as given, with no copy or check.
 */
package com.obsavan.ahorcadoPeliculas.core.films;

import java.util.List;

public class AllFilmsJSON {
    private final String version;
    private final List<FilmJSON> films;

    public static AllFilmsJSON newInstance(String version, List<FilmJSON> films) {
        return new AllFilmsJSON(version, films);
    }

    protected AllFilmsJSON(String version, List<FilmJSON> films) {
        this.version = version;
        this.films = films;
    }

    public List<FilmJSON> getFilms() {
        return films;
    }

    public String getVersion() {
        return this.version;
    }
}
