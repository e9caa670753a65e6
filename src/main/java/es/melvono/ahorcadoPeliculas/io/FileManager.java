package es.melvono.ahorcadoPeliculas.io;

import java.io.Reader;

/**
 * Opens a named file for reading; the caller closes the reader.
 */
public interface FileManager {
    Reader open(String file);
}
