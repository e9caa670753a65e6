/*
 * A persisted film entry built from a FilmJSON record. It carries the record's word id and name,
 * plus flags for whether the film was discovered and whether it was used.
 */
package es.melvono.ahorcadoPeliculas.models;

import com.obsavan.ahorcadoPeliculas.core.films.FilmJSON;
import com.orm.SugarRecord;

public class Film extends SugarRecord<Film> {

    private int wordId;

    private String wordName;

    private boolean discovered;

    private boolean used;

    /**
     * SugarRecord builds instances through this no-argument constructor when it loads rows.
     */
    public Film() {
    }

    public Film(FilmJSON filmJSON) {
        this.wordId = filmJSON.getWordId();
        this.wordName = filmJSON.getWordName();

        // A new film starts neither discovered nor used
        this.discovered = false;
        this.used = false;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setDiscovered(boolean discovered) {
        this.discovered = discovered;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public boolean isUsed() {
        return used;
    }

    public int getWordId() {
        return wordId;
    }

    public String getWordName() {
        return wordName;
    }

}
