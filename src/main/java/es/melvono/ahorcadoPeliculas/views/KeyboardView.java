/*
 * Builds an on-screen QWERTY keyboard from inflated key buttons laid out in three rows, and
 * reports each press to an OnLetterClickedListener. init fills the rows in array order and records
 * every button in mKeyboardMap under its text. An Ñ key is added after L when a resource flag
 * allows it. A pressed key disables itself until resetKeyBoard enables every mapped button again,
 * so the map must hold each key for the reset to reach it.
 */
package es.melvono.ahorcadoPeliculas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import es.melvono.ahorcadoPeliculas.R;
import es.melvono.ahorcadoPeliculas.listeners.OnLetterClickedListener;

import java.util.Hashtable;

public class KeyboardView extends LinearLayout {

    private static final String KEYBOARD_LETTERS[] = {"Q", "W", "E", "R", "T",
            "Y", "U", "I", "O", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"
    };

    /**
     * Row sizes 10, 9 and 7 add up to the 26 letters, and init uses the running sums 10 and 19 as
     * row boundaries.
     */
    private final int NUMBER_ELEMENTS_TOP_ROW = 10;
    private final int NUMBER_ELEMENTS_MIDDLE_ROW = 9;
    private final int NUMBER_ELEMENTS_BOTTOM_ROW = 7;

    private OnLetterClickedListener listener;

    /**
     * Keyed by button text, including the Ñ key when it is shown.
     */
    Hashtable<String, Button> mKeyboardMap;

    public KeyboardView(Context context, AttributeSet atts) {
        super(context, atts);
        mKeyboardMap = new Hashtable<>(KEYBOARD_LETTERS.length);
        init();
    }

    /**
     * init() puts its buttons into the given table, the caller's map.
     */
    public KeyboardView(Context context, Hashtable<String, Button> keyboardMap) {
        super(context);
        mKeyboardMap = keyboardMap;
        init();
    }

    public void setListener(OnLetterClickedListener listener) {
        this.listener = listener;
    }

    private void init() {
        inflate(getContext(), R.layout.keyboard_view, this);

        LinearLayout topView = (LinearLayout) findViewById(R.id.keyboard_top_row);
        LinearLayout middleView = (LinearLayout) findViewById(R.id.keyboard_middle_row);
        LinearLayout bottomView = (LinearLayout) findViewById(R.id.keyboard_bottom_row);

        // Example: index 9 ("P") is the last top key, index 10 ("A") the first middle key, and
        // index 19 ("Z") the first bottom key.
        for (int i = 0; i < KEYBOARD_LETTERS.length; i++) {
            Button button = createButtonFrom(KEYBOARD_LETTERS[i]);

            mKeyboardMap.put(KEYBOARD_LETTERS[i], button);

            if (i < NUMBER_ELEMENTS_TOP_ROW) {
                topView.addView(button);
            } else if (i < NUMBER_ELEMENTS_TOP_ROW + NUMBER_ELEMENTS_MIDDLE_ROW) {
                middleView.addView(button);

                if (hasToAddEnie(i)) {
                    addEnie(middleView);
                }
            } else {
                bottomView.addView(button);
            }
        }

    }

    private Button createButtonFrom(final String keyText) {
        // A weight of 1 gives each key an equal share of its row's width.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1);

        final Button button = (Button) inflate(getContext(), R.layout.key_view,
                null);
        button.setLayoutParams(params);
        button.setText(keyText);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button before notifying keeps the same letter from being sent
                // twice.
                button.setEnabled(false);

                if (listener != null) {
                    listener.letterClicked(button.getText().toString());
                }

            }
        });

        return button;
    }

    private void addEnie(LinearLayout middleView) {
        String key = getContext().getResources().getString(R.string.enie);
        Button button = createButtonFrom(key);

        mKeyboardMap.put(key, button);

        middleView.addView(button);
    }

    private boolean hasToAddEnie(int step) {
        boolean shouldShow = getContext().getResources().getBoolean(R.bool.show_enie_in_keyboard);
        // Step 18 is "L", the last middle-row letter, so Ñ ends the middle row.
        boolean lastLetter = NUMBER_ELEMENTS_TOP_ROW + NUMBER_ELEMENTS_MIDDLE_ROW - 1 == step;
        return lastLetter && shouldShow;
    }

    public void resetKeyBoard() {
        // Makes the keyboard visible again in case it had been hidden.
        setVisibility(View.VISIBLE);
        for (String t : mKeyboardMap.keySet()) {
            mKeyboardMap.get(t).setEnabled(true);
        }

    }
}
