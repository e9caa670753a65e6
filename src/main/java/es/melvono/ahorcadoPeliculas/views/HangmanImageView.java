/*
 * An image view that shows the gallows drawing for a given number of missed letters. Each call
 * decodes the matching drawable resource again and sets it as the view's bitmap.
 */
package es.melvono.ahorcadoPeliculas.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import es.melvono.ahorcadoPeliculas.R;

public class HangmanImageView extends ImageView {

    public HangmanImageView(Context context) {
        super(context);
    }

    public HangmanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangmanImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateWith(int numberOfFails) {
        Bitmap bitmap = null;
        // Counts 0 to 4 each have their own drawing, matching PlayData.MAX_FAILS of 4. Any other
        // count, negative or above 4, falls back to the same drawing as case 0.
        switch (numberOfFails) {
            case 0:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman0);
                break;

            case 1:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman1);
                break;

            case 2:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman2);
                break;

            case 3:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman3);
                break;

            case 4:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman4);
                break;

            default:
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hangman0);
                break;
        }

        setImageBitmap(bitmap);
        // Requests a redraw so the new bitmap shows on the next frame.
        invalidate();

    }


}
