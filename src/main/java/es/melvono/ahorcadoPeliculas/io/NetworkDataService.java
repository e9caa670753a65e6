/*
 * Downloads the films JSON with Volley and parses it into AllFilmsJSON. retrieve queues the
 * request and blocks on a RequestFuture, so it must run off the main thread, where Volley delivers
 * responses. It then turns the response into a reader stored in jsonReader, which retrieveFilms
 * reads, so that field must be set before retrieveFilms is called.
 */
package es.melvono.ahorcadoPeliculas.io;

import android.content.Context;

import com.obsavan.ahorcadoPeliculas.core.JsonParser;
import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;
import com.obsavan.ahorcadoPeliculas.core.films.FilmsParser;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import es.melvono.ahorcadoPeliculas.util.Util;

import java.io.Reader;
import java.io.StringReader;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class NetworkDataService implements DataService<AllFilmsJSON> {

    RequestQueue queue;
    JsonParser<AllFilmsJSON> filmsParser;
    /**
     * Reader over the latest response; retrieve sets it just before retrieveFilms parses it.
     */
    Reader jsonReader;


    public static DataService<AllFilmsJSON> newInstance(Context context) {

        JsonParser<AllFilmsJSON> filmsParser = FilmsParser.newInstance();
        RequestQueue queue = Volley.newRequestQueue(context);

        return new NetworkDataService(queue, filmsParser);
    }

    private NetworkDataService(RequestQueue queue, JsonParser<AllFilmsJSON> filmsParser) {
        this.filmsParser = filmsParser;
        this.queue = queue;
    }

    @Override
    public AllFilmsJSON retrieve() {
        AllFilmsJSON json = null;

        String url ="https://films.example/films.json";

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // A non-null JSONObject body makes Volley send this as POST; the future is both the
        // success and the error listener.
        JsonObjectRequest request = new JsonObjectRequest(url, new JSONObject(), future, future);
        queue.add(request);

        try{
            // Blocks without a timeout until Volley reports success or an error.
            JSONObject response = future.get();
            jsonReader = new StringReader(response.toString());
            // The response is turned back into a string for the parser. An interrupted or failed
            // request is logged and returns null; parser exceptions are not caught here.
            json = retrieveFilms();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            Util.d("Films download interrupted: " + e.getLocalizedMessage());
        } catch (ExecutionException e) {
            // Volley errors come wrapped in ExecutionException.
            Util.d("Films download failed: " + e.getLocalizedMessage());
        }

        return json;
    }

    private AllFilmsJSON retrieveFilms() {

        return filmsParser.parse(jsonReader);
    }
}
