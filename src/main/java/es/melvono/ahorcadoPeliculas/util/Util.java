/*
 * Static helpers for opening a web search for a title and for debug logging that only happens when
 * the DEBUG flag is set.
 */
package es.melvono.ahorcadoPeliculas.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import es.melvono.ahorcadoPeliculas.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Util {

    public static int NUM_LETRAS = 27;

    public static boolean DEBUG = false;
    public static String DEBUG_TAG = "DEBUG";

    public static String urlIMDB(String movie, Context context) {
        // The search address is the base string from resources with the encoded title appended.
        String url_base = context.getResources().getString(R.string.url_search_word);
        String title = movie;
        try {
            // Encoding turns spaces into plus signs, so "Star Wars" is sent as "Star+Wars". If
            // encoding fails, the raw title is appended instead.
            title = URLEncoder.encode(movie, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url_base + title;
    }

    public static void navigateToImdb(Context context, String movie) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A view intent started from the given context, so the system picks the app that handles
        // the URL.
        intent.setData(Uri.parse(urlIMDB(movie, context)));
        context.startActivity(intent);
    }

    public static void d(String toPrint) {
        if (Util.DEBUG) {
            Log.d("Hangman Movie", toPrint);
        }
    }

}
