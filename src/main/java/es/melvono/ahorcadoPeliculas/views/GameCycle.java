package es.melvono.ahorcadoPeliculas.views;

/**
 * The steps of a game: a key's result, the score shown, the next word.
 */
public interface GameCycle {
    void updateGame(int result);

    void updateScore();

    void showNextWord();
}
