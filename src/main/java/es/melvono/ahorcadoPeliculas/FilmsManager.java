/*
 * Keeps the locally stored film words and their data version. getNextWord hands out a random
 * unplayed film and marks it played, resetting every film once fewer than 6 remain unplayed.
 * updateWith and updateVersion replace the film table and the single version row when new data
 * arrives, and isFreshData compares a given version with the stored one. In the update, delete and
 * compare paths, SQLiteException is caught; updateVersion and removeFilms log it.
 */
package es.melvono.ahorcadoPeliculas;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import es.melvono.ahorcadoPeliculas.models.ConfigFileVersion;
import es.melvono.ahorcadoPeliculas.models.Film;

import java.util.List;
import java.util.Random;

public class FilmsManager {

    private static FilmsManager INSTANCE = null;

    public static synchronized FilmsManager getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new FilmsManager();
        }
        return INSTANCE;
    }

    public String getNextWord() {
        List<Film> films = Film.find(Film.class, "discovered = 0");
        // With 10 stored films of which 5 are unplayed, 5 < 6 resets all 10, and after the pick 9
        // remain unplayed.
        if (films.size() < 6) {
            this.restartFilmsData();
            // Reload the pool after resetting it
            films = Film.find(Film.class, "discovered = 0");
        }
        return this.getOneWordFrom(films);
    }

    private String getOneWordFrom(List<Film> films) {
        Random random = new Random();
        // Requires at least one stored film: an empty table leaves the list empty even after the
        // reset, and nextInt(0) throws IllegalArgumentException.
        int idx = random.nextInt(films.size());
        // The film leaves the pool of unplayed films until the next restart.
        Film film = films.get(idx);
        film.setDiscovered(true);
        film.save();
        return film.getWordName();
    }

    public void restartFilmsData() {
        for (Film film : Film.listAll(Film.class)) {
            film.setDiscovered(false);
            film.save();
        }
    }

    public void updateWith(List<Film> films) {
        this.removeFilms();
        // Replaces all films, so the played flags come from the given list and earlier progress is
        // dropped.
        Film.saveInTx(films);
    }

    public void updateVersion(String version) {
        try {
            List<ConfigFileVersion> versions = ConfigFileVersion.listAll(ConfigFileVersion.class);
            if (versions.size() > 0) {
                ConfigFileVersion.deleteAll(ConfigFileVersion.class);
            }
            ConfigFileVersion configFileVersion = new ConfigFileVersion(version);
            configFileVersion.save();
        } catch (SQLiteException ex) {
            Log.e("SQLite Error", " Not table found");
        }
    }

    public void removeFilms() {
        try {
            if (this.haveFilms()) {
                Film.deleteAll(Film.class);
            }
        } catch (SQLiteException ex) {
            Log.e("SQLite Error", " Not table found");
        }
    }

    /**
     * Returns false only when films exist and the first stored version equals the given one
     * ignoring case; for example, stored "1.2" against "1.2" gives false and against "1.3" gives
     * true. It also returns true when no films or no version row exist, or when SQLite throws.
     */
    public boolean isFreshData(String version) {
        boolean statusNotFound = true;
        try {
            List<ConfigFileVersion> versions = ConfigFileVersion.listAll(ConfigFileVersion.class);
            if (this.haveFilms() && versions.size() > 0) {
                String currentVersion = versions.get(0).getVersion();
                statusNotFound = !currentVersion.equalsIgnoreCase(version);
            }
        } catch (SQLiteException ex) {
        }

        return statusNotFound;
    }

    private boolean haveFilms() {
        return Film.listAll(Film.class).size() > 0;
    }

}
