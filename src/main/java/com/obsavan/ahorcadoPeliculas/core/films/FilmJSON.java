package com.obsavan.ahorcadoPeliculas.core.films;

import java.io.Serializable;

/**
 * Represents a film word with an id and a name.
 */
public class FilmJSON implements Serializable {
    /**
     * Both fields are final, so an instance never changes after construction.
     */
    private final int wordId;
    private final String wordName;

    public FilmJSON(int wordId, String wordName) {
        this.wordId = wordId;
        this.wordName = wordName;
    }

    public int getWordId() {
        return this.wordId;
    }

    public String getWordName() {
        return this.wordName;
    }

}
