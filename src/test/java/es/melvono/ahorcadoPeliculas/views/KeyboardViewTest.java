/*
 * Checks the letter keyboard built under Robolectric. Under the default locale, its middle row
 * reads ASDFGHJKL and its key map holds 26 entries. Under the es qualifier, Ñ follows L on that
 * row, and resetKeyBoard leaves the view visible with every mapped key enabled.
 */
package es.melvono.ahorcadoPeliculas.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.melvono.ahorcadoPeliculas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

    private final KeyboardView keyboard = new KeyboardView(RuntimeEnvironment.getApplication(), (AttributeSet) null);

    /**
     * Joins the text of the row's children in their order, so one string checks both which letters
     * are there and where they sit; a child that is not a TextView fails the cast.
     */
    private String middleRow() {
        LinearLayout row = (LinearLayout) keyboard.findViewById(R.id.keyboard_middle_row);
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            keys.append(((TextView) row.getChildAt(i)).getText());
        }
        return keys.toString();
    }

    @Test
    public void noEnieOutsideSpanish() {
        assertEquals("ASDFGHJKL", middleRow());
        assertEquals(26, keyboard.mKeyboardMap.size());
    }

    @Test
    @Config(qualifiers = "es")
    public void enieComesAfterLAndResetEnablesEveryKey() {
        assertEquals("ASDFGHJKLÑ", middleRow());
        // Pressing two keys and hiding the view first means the assertions below pass only if
        // resetKeyBoard itself restores the visibility and the enabled state.
        keyboard.mKeyboardMap.get("Ñ").performClick();
        keyboard.mKeyboardMap.get("Q").performClick();
        keyboard.setVisibility(View.INVISIBLE);
        keyboard.resetKeyBoard();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (View key : keyboard.mKeyboardMap.values()) {
            assertTrue(key.isEnabled());
        }
    }
}
