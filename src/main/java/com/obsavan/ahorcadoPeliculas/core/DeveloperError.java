package com.obsavan.ahorcadoPeliculas.core;

/**
 * Indicates that the developer has missed something, such as not invoking a particular method
 * or providing a particular initialization parameter.
 */
public class DeveloperError extends RuntimeException {

  public DeveloperError(String message) {
    super(message);
  }

  /**
   * Keeps the original throwable as the cause so its stack trace is not lost.
   */
  public DeveloperError(String msg, Throwable throwable) {
    super(msg, throwable);
  }
}
