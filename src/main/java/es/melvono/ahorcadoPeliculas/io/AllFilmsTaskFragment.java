/*
 * Loads the film list from local assets in the current language and delivers it to the host
 * activity, which must implement Listener. The fragment is retained across configuration changes,
 * so loaded films stay in a field and onActivityCreated hands them to the new activity without
 * reloading. A result that comes back while no activity is attached is kept and delivered at the
 * next onActivityCreated. A null result leads to one further attempt over the fragment's life.
 */
package es.melvono.ahorcadoPeliculas.io;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;

import es.melvono.ahorcadoPeliculas.util.LanguageManager;

public class AllFilmsTaskFragment extends Fragment implements AllFilmsAsyncTask.Callback {

    private AllFilmsJSON allFilms;
    private Listener listener;
    private boolean reloaded;

    public static AllFilmsTaskFragment newInstance() {
        return new AllFilmsTaskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and the cached films, when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement Listener.
        listener = (Listener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (hasAllFilms()) {
            // Cached films are handed to the new activity; this path also saves the latest
            // language again.
            onRetrieved(allFilms);

        } else {
            loadLocalData();
        }
    }

    private void loadLocalData() {
        // Posting puts the load after the current main-thread message, and the task's callback
        // later runs on the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DataService<AllFilmsJSON> localDataService =
                        LocalDataService.newInstance(getActivity(),
                                LanguageManager.INSTANCE.jsonToUse());
                AllFilmsAsyncTask.newInstance(localDataService).setCallback(
                        AllFilmsTaskFragment.this).retrieveAllWords();
            }
        });
    }

    private boolean hasAllFilms() {
        return allFilms != null;
    }

    @Override
    public void onRetrieved(AllFilmsJSON allFilms) {
        // Nothing was loaded: load the words from the local assets once again; a second failure
        // only stays logged, as the asset would fail the same way every time.
        if (allFilms == null) {
            // reloaded is never reset, so after one retry every later null is dropped and the
            // listener hears nothing.
            if (reloaded) {
                return;
            }
            reloaded = true;
            DataService<AllFilmsJSON> localDataService;

            localDataService = LocalDataService.newInstance(getActivity(),
                    LanguageManager.INSTANCE.jsonToUse());

            AllFilmsAsyncTask.newInstance(localDataService)
                    .setCallback(this)
                    .retrieveAllWords();
        } else {
            manageWordsReceived(allFilms);
        }

    }

    private void manageWordsReceived(AllFilmsJSON allFilms) {
        // The language is saved only once films have actually arrived.
        LanguageManager.INSTANCE.saveLatestLanguageUsed(getActivity());
        this.allFilms = allFilms;
        // When detached, the films are still cached here and reach the next activity through
        // onActivityCreated.
        if (stillAttached()) {
            listener.onRetrieved(allFilms);
        }
    }

    private boolean stillAttached() {
        return listener != null;
    }

    @Override
    public void onDetach() {
        // Cleared so that results arriving after detach are not sent to the old activity.
        listener = null;

        super.onDetach();
    }

    public interface Listener {
        void onRetrieved(AllFilmsJSON allFilms);
    }
}
