package es.melvono.ahorcadoPeliculas.listeners;

/**
 * Told the text of each keyboard key pressed.
 */
public interface OnLetterClickedListener {
    void letterClicked(String letter);
}
