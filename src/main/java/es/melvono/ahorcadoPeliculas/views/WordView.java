package es.melvono.ahorcadoPeliculas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One word of the title, masked or revealed, as WordsView lays it out.
 */
public class WordView extends TextView {

    private static final float TEXT_SIZE_SP = 24;
    private static final float LETTER_SPACING = 0.3f;
    private static final int PADDING_DP = 8;

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Large spaced letters, so each blank reads as one letter, with room between words.
     */
    public void setDefaultParams() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setLetterSpacing(LETTER_SPACING);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }
}
