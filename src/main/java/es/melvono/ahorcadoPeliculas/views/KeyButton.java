/*
 * A Button subclass that adds nothing beyond the inflation and code constructors.
 */
package es.melvono.ahorcadoPeliculas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KeyButton extends Button {

    public KeyButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public KeyButton(Context context) {
        super(context);
    }

}
