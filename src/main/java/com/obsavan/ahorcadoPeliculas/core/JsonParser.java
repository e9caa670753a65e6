package com.obsavan.ahorcadoPeliculas.core;

import java.io.Reader;

/**
 * Represents the act of parsing some textual data in JSON format.
 */
public interface JsonParser<T> {
  /**
   * Returns an entity by parsing some JSON.
   */
  T parse(Reader json);
}
