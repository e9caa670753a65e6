/*
 * Base Activity shared by the game screens, handling Google Play Games sign-in, Facebook login
 * through SimpleFacebook, analytics events and the rate-app prompt. onCreate builds the
 * GoogleApiClient, onStart connects it unless the stored preference says not to, and onStop
 * disconnects it. A failed connection is passed to the sign-in resolution flow, and its outcome
 * comes back through onActivityResult under RC_SIGN_IN. Three flags coordinate that flow so that
 * only one resolution runs at a time. Subclasses start login or logout through the toggle methods,
 * passing a ToggleListener that is called back after the outcome. They open leaderboards and
 * achievements through methods that first check the network and the connection.
 */
package es.melvono.ahorcadoPeliculas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import es.melvono.ahorcadoPeliculas.analytics.ApplicationTracker;
import es.melvono.ahorcadoPeliculas.analytics.Tracker;
import es.melvono.ahorcadoPeliculas.models.PlayData;
import es.melvono.ahorcadoPeliculas.util.MerlinsBeard;
import es.melvono.ahorcadoPeliculas.util.Util;

import hotchemi.android.rate.AppRate;

public class BaseActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code handed to resolveConnectionFailure; onActivityResult compares against it to
     * tell the sign-in result apart from the leaderboard and achievement screens, which use 2.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * Built in onCreate; isGoogleGamesConnected dereferences it without a null check, so it may
     * only be called after onCreate.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Created in onCreate from the client, so getTracker returns null before then.
     */
    private Tracker tracker;

    private SimpleFacebook simpleFacebook;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;
    // Automatically start the sign-in flow when the Activity starts
    private boolean mAutoStartSignInFlow = true;
    // Set to true when Google Games Connection fails and we know its fixable (when
    // the user needs to pick an account, etc.)
    private boolean mResolvingConnectionFailure = false;

    private final String SHARED_PREFERENCES_TITLE = "SHARED_PREFERENCES_TITLE";
    /**
     * Stored true means connect automatically on start; a declined sign-in or a sign-out writes
     * false and a successful connection writes true again.
     */
    private final String GOOGLE_PETITION_CANCELED = "GOOGLE_PETITION_CANCELED";
    /**
     * Set by the most recent toggle or dialog call and read later from callbacks, so a newer call
     * replaces the listener that an earlier, still pending flow would notify.
     */
    private ToggleListener googleToggleListener;
    private ToggleListener facebookToggleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Building only configures the Plus and Games APIs and their scopes; the connection is
        // started by connectGoogleGames from onStart, or on demand.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // Needs the client from the previous statement, so the two must stay in this order.
        this.tracker = ApplicationTracker.newInstance(this.googleApiClient, this);

        // Per the AppRate library, the dialog becomes eligible after 4 days since install and 4
        // launches; monitor records this launch before the condition check below.
        AppRate.with(this)
                .setInstallDays(4)
                .setLaunchTimes(4)
                .monitor();

        // Show a rate dialog if it meets the conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    protected Tracker getTracker() {
        return this.tracker;
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFERENCES_TITLE, MODE_PRIVATE);
        // The default of true makes a first launch connect automatically; once a declined sign-in
        // or a sign-out has stored false, only a successful connection started elsewhere stores
        // true again.
        boolean connectGoogle = prefs.getBoolean(GOOGLE_PETITION_CANCELED, true);
        if (connectGoogle){
            this.connectGoogleGames();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume; the Facebook methods below need this or onActivityResult to have
        // run at least once.
        this.simpleFacebook = SimpleFacebook.getInstance(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart, so the client is connected only while the activity is
        // started; unlike logoutGoogleGames, this leaves the preference unchanged.
        this.disconnectGoogleGames();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Any successful connection, including one from a toggle after a decline, re-enables the
        // automatic connect on later starts.
        this.activateGooglePopups();
        // findViewById returns null when the current layout has no toggle_google, so screens
        // without that toggle skip the update.
        ToggleButton googleToggle = (ToggleButton) findViewById(R.id.toggle_google);
        if (googleToggle != null){
            googleToggle.setChecked(googleApiClient.isConnected());
        }

        // Fires on every connection, so the automatic reconnect in each onStart is recorded as a
        // login as well.
        this.getTracker().socialLogin(Tracker.SocialNetworks.GOOGLE.name());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (this.googleApiClient != null) {
            this.googleApiClient.connect();
        }
        // Clearing the flag lets a failure of this reconnect start the resolution flow again.
        mResolvingConnectionFailure = false;
    }

    // Called when the connection to the GoogleApiClient fails; tries to resolve it
    // by starting the sign-in flow.
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure arriving while a resolution activity is already up is ignored, so a second
        // sign-in screen is not stacked on the first.
        if (mResolvingConnectionFailure) {
            // Already resolving

        }

        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled.
        else if (mSignInClicked || mAutoStartSignInFlow) {
            // All three flags are updated before launching, so failures reported while the sign-in
            // UI is open fall into the first branch; onActivityResult clears the flags afterwards.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using the PendingIntent stored in the
            // ConnectionResult object.  This will trigger the sign-in flow and starts the
            // corresponding activities.
            String error_message = getResources().getString(R.string.signin_failure) ;
            if (!BaseGameUtils.resolveConnectionFailure(this, googleApiClient, connectionResult, RC_SIGN_IN, error_message)){

                Util.d(RC_SIGN_IN + error_message);
                // The failure could not be resolved so reset our flag.
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded for every request code so the Facebook login flow can complete. Fetched here
        // too: a recreated activity gets its result before onResume.
        this.simpleFacebook = SimpleFacebook.getInstance(this);
        this.simpleFacebook.onActivityResult(this, requestCode, resultCode, intent);
        // Cleared for every request code, including 2 from the leaderboard and achievement
        // screens, so the next failure may start a resolution again.
        mSignInClicked = false;
        mResolvingConnectionFailure = false;
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK means the sign-in screen succeeded; connecting again leads to
                // onConnected, which stores true in the preference.
                googleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed, and stop asking to connect automatically.
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.google_games_not_connected);
                this.cancelGooglePopups();
            }
        }
        // The superclass is called last, after the Facebook forwarding and the sign-in handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * When connected, a confirmation dialog decides on logout and notifies the listener; when not,
     * the listener is not used at all, and onConnected updates toggle_google directly.
     */
    protected void togleGoogleGames(ToggleListener toggleListener) {
        if (this.isGoogleGamesConnected()) {
            this.showAcceptLogoutGoogle(toggleListener);
        } else {
            this.connectGoogleGames();
        }
    }

    private void cancelGooglePopups() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFERENCES_TITLE, MODE_PRIVATE);
        // apply writes to disk asynchronously, but later reads through getSharedPreferences in
        // this process see the new value at once.
        prefs.edit().putBoolean(GOOGLE_PETITION_CANCELED, false).apply();
    }

    private void activateGooglePopups() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFERENCES_TITLE, MODE_PRIVATE);
        prefs.edit().putBoolean(GOOGLE_PETITION_CANCELED, true).apply();
    }

    // ============================================== GOOGLE
    protected void connectGoogleGames() {
        // Set even on the automatic call from onStart, so a failed connection always starts the
        // resolution flow unless one is already running.
        mSignInClicked = true;
        boolean noConnected =googleApiClient != null  && !this.googleApiClient.isConnected();
        if (noConnected) {
            this.googleApiClient.connect();
        }
    }

    protected void disconnectGoogleGames() {
        if (this.googleApiClient != null  && this.googleApiClient.isConnected()) {
            this.googleApiClient.disconnect();
        }
    }

    protected void logoutGoogleGames() {
        // Does nothing when the client is not connected: no sign-out, no preference change and no
        // tracker event.
        if (this.googleApiClient != null  && this.googleApiClient.isConnected()) {
            mSignInClicked = false;
            // The sign-out is issued while the client is still connected, and the disconnect
            // follows.
            Games.signOut(this.googleApiClient);
            this.googleApiClient.disconnect();
            // Signed out on purpose: no automatic connect on later starts.
            this.cancelGooglePopups();
            this.getTracker().socialLogout(Tracker.SocialNetworks.GOOGLE.name());
        }
    }

    // ============================================== FACEBOOK

    protected void toggleFacebook(ToggleListener toggleListener) {
        // Kept for both branches: the login listener refreshes the toggle as well.
        facebookToggleListener = toggleListener;
        // Reads simpleFacebook, which is set only in onResume or onActivityResult.
        if (this.isFacebookConnected()) {
            this.showAcceptLogoutFacebook(toggleListener);
        } else {
            this.connectFacebook();
        }
    }

    protected void connectFacebook() {
        // The outcome reaches onLoginListener after the login activity returns through
        // onActivityResult, which forwards every result to SimpleFacebook.
        this.simpleFacebook.login(onLoginListener);
    }

    /**
     * Only a successful logout notifies the listener and the tracker; the other callbacks are
     * empty, so a failed logout leaves the toggle unrefreshed.
     */
    private final OnLogoutListener onLogoutListener = new OnLogoutListener() {

        @Override
        public void onLogout() {
            Toast.makeText(BaseActivity.this, getString(R.string.facebook_logout_completed), Toast.LENGTH_SHORT).show();
            // The listener is only set by toggleFacebook, so it may still be null here.
            if (facebookToggleListener != null){
                facebookToggleListener.onUpdateStatus();
            }
            getTracker().socialLogout(Tracker.SocialNetworks.FACEBOOK.name());
        }

        @Override
        public void onThinking() { }

        @Override
        public void onException(Throwable throwable) {}

        @Override
        public void onFail(String s) {}
    };

    /**
     * A successful login and declined permissions both refresh the toggle, but only a success is
     * tracked; exceptions and failures do nothing.
     */
    private final OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onLogin() {
            Toast.makeText(BaseActivity.this, getString(R.string.login_completed), Toast.LENGTH_SHORT).show();

            if (facebookToggleListener != null){
                facebookToggleListener.onUpdateStatus();
            }

            getTracker().socialLogin(Tracker.SocialNetworks.FACEBOOK.name());
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            Toast.makeText(BaseActivity.this, getString(R.string.permissions_not_accepted), Toast.LENGTH_SHORT).show();
            if (facebookToggleListener != null){
                facebookToggleListener.onUpdateStatus();
            }
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onFail(String reason) {
        }
    };


    protected void disconnectFacebook() {
        // The logout result reaches onLogoutListener, which refreshes facebookToggleListener; this
        // is why the Yes button in showAcceptLogoutFacebook does not call onUpdateStatus itself.
        this.simpleFacebook.logout(onLogoutListener);
    }

    protected void showAchievements() {
        // When MerlinsBeard.isConnected reports false, only the no-network dialog appears. When
        // the client is not connected, this just starts a connection and does not open the screen
        // afterwards, so the user has to ask again.
        if (MerlinsBeard.isConnected(this)) {
            mSignInClicked = true;
            if (this.googleApiClient != null) {
                if (this.googleApiClient.isConnected()) {
                    // Request code 2 is not RC_SIGN_IN, so its result is only forwarded to
                    // SimpleFacebook and clears the two flags in onActivityResult.
                    startActivityForResult(Games.Achievements.getAchievementsIntent(this.googleApiClient), 2);
                } else {
                    this.googleApiClient.connect();
                }
            }
        } else {
            this.showNoNetworkConnection();
        }
    }

    private void showNoNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_network_connection));
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }



    // ============================================== COMPROBAR CONEXION
    protected boolean isFacebookConnected() {
        return this.simpleFacebook.isLogin();
    }

    protected boolean isGoogleGamesConnected() {
        return this.googleApiClient.isConnected();
    }

    // ================================================ FACEBOOK

    public SimpleFacebook getSimpleFacebook() {
        return this.simpleFacebook;
    }

    // ============================================== GOOGLE

    public void publishLeaderboards() {
        // Submits the PlayData points and correct-word counts to the two leaderboards named by
        // string resources. When not connected, nothing is sent and nothing here keeps the scores
        // for a later attempt.
        if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(this.googleApiClient, getString(R.string.top_score_leaderboard), PlayData.getInstance().getPoints());
            Games.Leaderboards.submitScore(this.googleApiClient, getString(R.string.top_words_leaderboard), PlayData.getInstance().getWordsOKs());
        }
    }


    protected void showTopScores() {
        // Same flow as showAchievements, but opens the top-score leaderboard.
        if (MerlinsBeard.isConnected(this)) {
            mSignInClicked = true;
            if (this.googleApiClient != null) {
                if (this.googleApiClient.isConnected()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.googleApiClient,
                            getString(R.string.top_score_leaderboard)), 2);
                } else {
                    this.googleApiClient.connect();
                }
            }
        } else {
            this.showNoNetworkConnection();
        }
    }

    protected void showTopWords() {
        // Same flow as showAchievements, but opens the top-words leaderboard.
        if (MerlinsBeard.isConnected(this)) {
            mSignInClicked = true;
            if (this.googleApiClient != null) {
                if (this.googleApiClient.isConnected()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.googleApiClient,
                            getString(R.string.top_words_leaderboard)), 2);
                } else {
                    this.googleApiClient.connect();
                }
            }
        } else {
            this.showNoNetworkConnection();
        }
    }

    // ========================================= MESSAGES

    private void showAcceptLogoutGoogle(ToggleListener toggleListener) {
        // The button callbacks read this field rather than the parameter.
        googleToggleListener = toggleListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirmation_google_logout));
        builder.setCancelable(true);
        // setCancelable(true) lets back dismiss the dialog without running either button, and in
        // that case the listener is not called.
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logout runs before onUpdateStatus, so the listener is notified only
                        // after the client has disconnected.
                        BaseActivity.this.logoutGoogleGames();
                        dialog.cancel();
                        googleToggleListener.onUpdateStatus();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Called on No as well, so the caller hears back even though the
                        // connection is unchanged.
                        googleToggleListener.onUpdateStatus();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showAcceptLogoutFacebook(ToggleListener toggleListener) {
        facebookToggleListener = toggleListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirmation_facebook_logout));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No direct onUpdateStatus here: the logout callback in onLogoutListener
                        // performs the refresh once the logout completes.
                        BaseActivity.this.disconnectFacebook();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        facebookToggleListener.onUpdateStatus();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Implemented by the calling screen and called after login, logout or a declined confirmation,
     * so it can reread the connection state.
     */
    public static interface ToggleListener {
        public void onUpdateStatus();
    }

}
