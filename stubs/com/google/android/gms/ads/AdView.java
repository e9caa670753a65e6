/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): a plain banner box that
 * keeps the last request it was given and shows "Ad" once it has one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        setText("Ad");
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
