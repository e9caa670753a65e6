/*
 * Provides the start screen. On first creation it adds an AllFilmsTaskFragment with no view, and
 * that fragment delivers the film data through onRetrieved. The screen also wires buttons for the
 * store search, leaderboards and achievements. Received films replace FilmsManager's list only
 * when their version is fresh, and that version is then recorded. The Facebook and Google
 * game-service toggles call into BaseActivity and are reset to the real connection state by
 * listener callbacks. The Facebook toggle is also reset on each resume. Play starts the game
 * screen by its action.
 */
package es.melvono.ahorcadoPeliculas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;
import com.obsavan.ahorcadoPeliculas.core.films.FilmJSON;

import es.melvono.ahorcadoPeliculas.io.AllFilmsTaskFragment;
import es.melvono.ahorcadoPeliculas.models.Film;
import es.melvono.ahorcadoPeliculas.util.Util;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity
        implements AllFilmsTaskFragment.Listener {

    /**
     * Screen name reported to the tracker in onCreate.
     */
    public static final String NAME = "Intro Activity";


    private final View.OnClickListener onTopScore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTopScores();
        }
    };

    private final View.OnClickListener onTopWords = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTopWords();
        }
    };

    private final View.OnClickListener onAchievements = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAchievements();
        }
    };

    private final View.OnClickListener onOpenGooglePlayClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goToGooglePlay();
        }
    };

    /**
     * After a Google toggle attempt, the button shows the actual connection state rather than the
     * user's tap.
     */
    private BaseActivity.ToggleListener googleToggleListener = new BaseActivity.ToggleListener() {
        @Override
        public void onUpdateStatus() {
            ToggleButton togle = (ToggleButton) findViewById(R.id.toggle_google);
            togle.setChecked(isGoogleGamesConnected());
        }
    };

    private BaseActivity.ToggleListener facebookToggleListener = new BaseActivity.ToggleListener() {
        @Override
        public void onUpdateStatus() {
            ToggleButton togle = (ToggleButton) findViewById(R.id.toggle_facebook);
            togle.setChecked(isFacebookConnected());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Adds the data fragment before any views are wired. Its result arrives later through
        // onRetrieved.
        addAllFilmsTaskFragment();
        getTracker().updateWith(NAME);
        Button googlePlayButton = (Button) findViewById(R.id.open_google_play);
        googlePlayButton.setOnClickListener(onOpenGooglePlayClicked);

        View topScoresLeaderboard = findViewById(R.id.top_scores_leaderboard);
        topScoresLeaderboard.setOnClickListener(onTopScore);

        View topWordsLeaderboard = findViewById(R.id.top_words_leaderboard);
        topWordsLeaderboard.setOnClickListener(onTopWords);

        View achievementsButton = findViewById(R.id.achievements);
        achievementsButton.setOnClickListener(onAchievements);
    }

    private void goToGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens a store search through whatever app handles this market URI.
        intent.setData(Uri.parse("market://search?q=pub:Example Games"));
        startActivity(intent);
    }

    private void addAllFilmsTaskFragment() {
        // A recreated activity already holds the retained fragment under this tag.
        if (getFragmentManager().findFragmentByTag(allFilmsFragmentTag()) != null) {
            return;
        }
        Util.d("Adding fragment");
        AllFilmsTaskFragment fragment = AllFilmsTaskFragment.newInstance();
        // The fragment is added by tag only, with no container. The tag is how the check above
        // finds it again after recreation.
        getFragmentManager().beginTransaction().add(fragment, allFilmsFragmentTag()).commit();
    }

    private String allFilmsFragmentTag() {
        // Must stay constant, because the lookup in addAllFilmsTaskFragment depends on it.
        return "AL";
    }

    @Override
    public void onRetrieved(AllFilmsJSON allFilms) {
        updateFilms(allFilms);
    }

    public void updateFilms(AllFilmsJSON allFilms) {
        Util.d("fragment finished");
        // Data whose version is not fresh is ignored, and the current film list is kept.
        if (FilmsManager.getInstance().isFreshData(allFilms.getVersion())) {
            List<Film> films = new ArrayList<Film>();
            for (FilmJSON filmJSON : allFilms.getFilms()) {
                films.add(new Film(filmJSON));
            }
            // The films are stored before the version, so a version is recorded only after its
            // films are in place.
            FilmsManager.getInstance().updateWith(films);
            FilmsManager.getInstance().updateVersion(allFilms.getVersion());
        }
    }

    public void onPlayClick(View button) {
        Intent intent = new Intent();
        intent.setAction(GameActivity.ACTION);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.intro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resynced on every resume, because the Facebook connection can change on other screens,
        // such as the game-over dialog. The Google toggle is updated only by its listener.
        ToggleButton facebookToggle = (ToggleButton) findViewById(R.id.toggle_facebook);
        facebookToggle.setChecked(isFacebookConnected());
    }

    public void onGoogleToggleClicked(View view) {
        // The Google toggle is handled by BaseActivity, which reports back through
        // googleToggleListener.
        togleGoogleGames(googleToggleListener);
    }

    public void onFacebookToggleClicked(View view) {
        // The Facebook toggle is handled by BaseActivity, which reports back through
        // facebookToggleListener.
        toggleFacebook(facebookToggleListener);
    }
}
