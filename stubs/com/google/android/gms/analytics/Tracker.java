/*
 * Stand-in for Google Analytics' Tracker (an analytics service, not rebuilt): every hit sent,
 * with the screen name set at the time, is kept in the process-wide list HITS.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final String SCREEN = "screen";
    public static final List<Map<String, String>> HITS = new ArrayList<>();

    private String screenName;
    private boolean exceptionReporting;

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put(SCREEN, screenName);
        }
        HITS.add(sent);
    }
}
