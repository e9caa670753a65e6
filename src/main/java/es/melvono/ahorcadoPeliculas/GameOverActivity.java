/*
 * Shows a separate game-over screen. The final points and solved-word count from the PlayData
 * singleton are appended to the label texts from the layout. Play again clears all PlayData and
 * starts the game screen by its action. Share on Facebook publishes a fixed feed post at once when
 * logged in. Otherwise it starts a login, and the post is sent from the login callback. The
 * SimpleFacebook instance it uses is fetched in onResume.
 */
package es.melvono.ahorcadoPeliculas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import es.melvono.ahorcadoPeliculas.models.PlayData;

public class GameOverActivity extends BaseActivity{

    /**
     * Screen name reported to the tracker in onCreate.
     */
    public static final String NAME = "Game Over Activity";
    public static final String ACTION = "com.obsavan.hangman.GAME_OVER";

    private SimpleFacebook simpleFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        TextView scoreView = (TextView) findViewById(R.id.points_score);
        // The layout's label text is kept, then a space and the number are added. For example,
        // label L with 120 points shows "L 120".
        String pointsText = scoreView.getText() + " " + String.valueOf(PlayData.getInstance().getPoints());
        scoreView.setText(pointsText);

        TextView wordsView = (TextView) findViewById(R.id.words);
        String wordsText = wordsView.getText() + " " + String.valueOf(PlayData.getInstance().getWordsOKs());
        wordsView.setText(wordsText);
        getTracker().updateWith(NAME);
    }


    public void onPlayAgain(View button) {
        // Every counter is cleared before the new game starts, so it begins from zero.
        PlayData.getInstance().resetAllData();
        Intent intent = new Intent();
        intent.setAction(GameActivity.ACTION);
        startActivity(intent);
    }

    public void onFacebookShare(View button) {
        // simpleFacebook is set in onResume, which runs before the screen can receive clicks.
        if (simpleFacebook.isLogin()) {
            publishFeed();
        }
        else {
            // Publishing continues from onLogin once the login succeeds.
            simpleFacebook.login(onLoginListener);
        }
    }

    private void publishFeed() {
        // The post text is fixed and carries no score.
        Feed feed = new Feed.Builder()
                .setMessage("I am coming...")
                .setName("Hangman Movie Edition")
                .setCaption("Hmmmm")
                .setDescription("My description is top")
                .setPicture("https://lh3.ggpht.com/D1RaiJzJUdy8mSFQUoQGe4XKFccNYAlggOj7mHBrsHefNjLeyDUF2IPozzZLmLM0R7fs=w300-rw")
                .setLink("https://play.google.com/store/apps/details?id=es.melvono.ahorcadoPeliculas")
                .build();

        // Success is reported to onPublishListener.
        simpleFacebook.publish(feed, onPublishListener);
    }

    public void onTwitterShare(View button) {

    }

    @Override
    public void onResume() {
        super.onResume();
        simpleFacebook = SimpleFacebook.getInstance(GameOverActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // SimpleFacebook handles the login result before the superclass.
        simpleFacebook.onActivityResult(this, requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }


    /**
     * Only onLogin and onNotAcceptingPermissions react; the other callbacks do nothing.
     */
    private final OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onFail(String s) {

        }

        @Override
        public void onException(Throwable throwable) {

        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onLogin() {
            Toast.makeText(GameOverActivity.this, "Login completed", Toast.LENGTH_SHORT).show();
            // Publishes the post that the share click could not send before login.
            publishFeed();
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            Toast.makeText(GameOverActivity.this, "Permissions not accepted", Toast.LENGTH_SHORT).show();
        }
    };

    private final OnPublishListener onPublishListener = new OnPublishListener() {

        @Override
        public void onComplete(String id) {
            Toast.makeText(GameOverActivity.this, "Message Published on facebook", Toast.LENGTH_SHORT).show();
        }
    };
}
