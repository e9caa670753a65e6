package es.melvono.ahorcadoPeliculas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obsavan.hangman.english";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "english";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.1";
}
