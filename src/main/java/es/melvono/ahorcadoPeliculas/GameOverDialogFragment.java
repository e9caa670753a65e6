/*
 * Shows the end-of-game summary as a dialog over the game screen: final points and solved words
 * from PlayData, buttons for the leaderboards and achievements, a Facebook share switch and a
 * play-again button. It is retained across configuration changes and reaches leaderboards,
 * tracking and Facebook through its host, typed as BaseActivity. Leaderboard scores are published
 * when the fragment is created without saved state. Play again posts to Facebook when the switch
 * is on, clears PlayData, restarts the game screen by its action and finishes the host.
 */
package es.melvono.ahorcadoPeliculas;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

import es.melvono.ahorcadoPeliculas.analytics.Tracker;
import es.melvono.ahorcadoPeliculas.models.PlayData;

public class GameOverDialogFragment extends DialogFragment {

    public static final String NAME = "Game Over Fragment";

    /**
     * Set in onAttach, which runs before onCreate, so onCreate can use it. It is set again when a
     * retained instance attaches to a recreated host.
     */
    private BaseActivity parentActivity;
    /**
     * Set in onCreateView, so publishOnFacebook depends on the view having been created.
     */
    private Tracker tracker;


    private final View.OnClickListener onTopScore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            parentActivity.showTopScores();
        }
    };

    private final View.OnClickListener onTopWords = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            parentActivity.showTopWords();
        }
    };

    private final View.OnClickListener onAchievements = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            parentActivity.showAchievements();
        }
    };

    private SwitchCompat facebookShare;

    /**
     * Takes no arguments: every value the dialog shows comes from PlayData.
     */
    static GameOverDialogFragment newInstance() {
        GameOverDialogFragment fragment = new GameOverDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance outlives activity recreation instead of being rebuilt, so its
        // fields stay in place.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        // Publishes only when there is no saved state, so a fragment restored from saved state
        // does not publish the same scores again.
        if(savedInstanceState == null) {
            parentActivity.publishLeaderboards();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        parentActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        // A retained dialog is dismissed with its view; with no dismiss message the fragment is not
        // removed, and shows its dialog again over the recreated activity.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, not in onAttach: a recreated activity attaches the retained fragment before
        // its own onCreate has built the tracker.
        tracker = parentActivity.getTracker();
        // Reuses the game-over screen's layout, so the same view ids are found in it.
        View view = inflater.inflate(R.layout.activity_game_over, container, false);
        TextView scoreView = (TextView) view.findViewById(R.id.points_score);
        // Same text as the game-over screen: the label, a space, then the number.
        String pointsText = scoreView.getText() + " " + String.valueOf(PlayData.getInstance().getPoints());
        scoreView.setText(pointsText);

        TextView wordsView = (TextView) view.findViewById(R.id.words);
        String wordsText = wordsView.getText() + " " + String.valueOf(PlayData.getInstance().getWordsOKs());
        wordsView.setText(wordsText);
        tracker.updateWith(NAME);

        Button playAgainButton = (Button) view.findViewById(R.id.play_again);
        playAgainButton.setOnClickListener(onPlayAgainClickedListener);

        View topScoresLeaderboard = view.findViewById(R.id.top_scores_leaderboard);
        topScoresLeaderboard.setOnClickListener(onTopScore);

        View topWordsLeaderboard = view.findViewById(R.id.top_words_leaderboard);
        topWordsLeaderboard.setOnClickListener(onTopWords);

        View achievementsButton = view.findViewById(R.id.achievements);
        achievementsButton.setOnClickListener(onAchievements);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A touch outside the dialog does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        facebookShare = (SwitchCompat) view.findViewById(R.id.facebook_share);
        facebookShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on while not connected starts the connection flow. Switching off,
                // or switching on while connected, only records the choice that is read at
                // play-again time.
                if(isChecked && !parentActivity.isFacebookConnected()) {
                    parentActivity.toggleFacebook(facebookToggleListener);
                }
            }
        });
    }


    private BaseActivity.ToggleListener facebookToggleListener = new BaseActivity.ToggleListener() {
        @Override
        public void onUpdateStatus() {
            // When the host reports a status change, the switch is set to the real connection
            // state, so a failed connection turns it back off.
            facebookShare.setChecked(parentActivity.isFacebookConnected());
        }
    };

    private View.OnClickListener onPlayAgainClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Must run before resetAllData, because publishFeed formats the message from the
            // finished game's PlayData.
            publishOnFacebook();
            PlayData.getInstance().resetAllData();
            Intent intent = new Intent();
            intent.setAction(GameActivity.ACTION);
            startActivity(intent);
            // Finishes the host so the old game screen does not stay under the new one.
            getActivity().finish();
        }
    };

    private void publishOnFacebook() {
        // If the switch is off, nothing is posted. If it is on and connected, the post is sent. If
        // it is on but not connected, a connection is started and nothing is posted in this call.
        if(facebookShare.isChecked()) {
            if(parentActivity.isFacebookConnected()) {
                tracker.updateWith("");
                publishFeed();
            }else {
                parentActivity.connectFacebook();
            }
        }
    }

    private void publishFeed() {
        // Solved words are passed before points, in the order the format placeholders in the
        // message resource expect.
        Feed feed = new Feed.Builder()
                .setMessage(String.format(parentActivity.getResources().getString(R.string.facebook_message),
                        PlayData.getInstance().getWordsOKs(), PlayData.getInstance().getPoints()))
                .setName(parentActivity.getString(R.string.app_long_name))
                .setPicture("https://fbcdn-photos-f-a.akamaihd.net/hphotos-ak-xfp1/t39.2081-0/p128x128/10935989_623253927807795_908086677_n.png")
                .setLink("https://play.google.com/store/apps/details?id=com.obsavan.hangman.english")
                .build();

        // Publishes through the host's SimpleFacebook instance.
        parentActivity.getSimpleFacebook().publish(feed, onPublishListener);
    }


    /**
     * Success only defers to the library's default handling.
     */
    private final OnPublishListener onPublishListener = new OnPublishListener() {

        @Override
        public void onComplete(String id) {
            super.onComplete(id);
        }
    };
}
