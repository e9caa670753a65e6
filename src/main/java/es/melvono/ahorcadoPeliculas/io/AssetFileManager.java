/*
 * Opens a named file from the app's assets as a UTF-8 character reader; the caller is responsible
 * for closing it.
 */
package es.melvono.ahorcadoPeliculas.io;

import android.content.res.AssetManager;

import com.obsavan.ahorcadoPeliculas.core.DeveloperError;

import java.io.IOException;
import java.io.InputStreamReader;

public class AssetFileManager implements FileManager {

    private static final String CHARSET = "UTF-8";
    private final AssetManager assetManager;

    public AssetFileManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public InputStreamReader open(String file) {
        try {
            return new InputStreamReader(assetManager.open(file), CHARSET);

        } catch (IOException e) {
            // open declares no checked exception, so DeveloperError is unchecked, and callers
            // catching IOException will not catch a missing asset.
            throw new DeveloperError("Failed to open file from Android Assets", e);
        }
    }
}
