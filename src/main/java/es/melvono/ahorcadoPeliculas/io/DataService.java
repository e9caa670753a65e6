package es.melvono.ahorcadoPeliculas.io;

/**
 * A source of data that may block; returns null when nothing could be retrieved.
 */
public interface DataService<T> {
    T retrieve();
}
