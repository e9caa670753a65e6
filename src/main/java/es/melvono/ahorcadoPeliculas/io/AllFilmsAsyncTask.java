/*
 * Runs a DataService retrieval on a background thread and hands the result, which may be null, to
 * an optional callback on the main thread. Set the callback before calling retrieveAllWords, since
 * an AsyncTask instance can be executed only once.
 */
package es.melvono.ahorcadoPeliculas.io;

import android.os.AsyncTask;

import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;

public class AllFilmsAsyncTask extends AsyncTask<Void, Void, AllFilmsJSON> {

    private final DataService<AllFilmsJSON> dataService;
    private Callback callback;

    public static AllFilmsAsyncTask newInstance(DataService<AllFilmsJSON> dataService) {
        return new AllFilmsAsyncTask(dataService);
    }

    AllFilmsAsyncTask(DataService<AllFilmsJSON> dataService) {
        this.dataService = dataService;
    }

    public void retrieveAllWords() {
        // The thread pool executor lets this task run alongside other AsyncTasks rather than queue
        // behind them on the serial default.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected AllFilmsJSON doInBackground(Void... params) {
        return dataService.retrieve();
    }

    @Override
    protected void onPostExecute(AllFilmsJSON allFilms) {
        // With no callback set, the result is dropped.
        if (hasCallback()) {
            callback.onRetrieved(allFilms);
        }
    }

    private boolean hasCallback() {
        return callback != null;
    }

    public AllFilmsAsyncTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onRetrieved(AllFilmsJSON allFilms);
    }
}
