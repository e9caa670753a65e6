/*
 * Each method reports one kind of event through a text argument, such as a screen name, social
 * network, movie, key or word; gameOver instead takes the final score.
 */
package es.melvono.ahorcadoPeliculas.analytics;

/**
 * Receives the app's screen, social and gameplay events.
 */
public interface Tracker {

    enum SocialNetworks {
        GOOGLE, FACEBOOK
    }

    void updateWith(String newActivity);

    void socialLogin(String socialNetwork);

    void socialLogout(String socialNetwork);

    void moreInfoClicked(String movie);

    void keyboardClicked(String key);

    void wordFailed(String word);

    void wordOk(String word);

    void shareFacebook(String word);

    void gameOver(int score);
}
