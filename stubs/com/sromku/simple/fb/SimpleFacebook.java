/*
 * Stand-in for SimpleFacebook (a sign-in service, not rebuilt): no network; the login state and
 * the published feeds are kept in memory, where a run can read them back.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleFacebook {

    private static final SimpleFacebook INSTANCE = new SimpleFacebook();
    private static SimpleFacebookConfiguration configuration;

    public final List<Feed> published = new ArrayList<>();
    private boolean loggedIn;

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        if (configuration == null) {
            throw new IllegalStateException("SimpleFacebook has no configuration");
        }
        return INSTANCE;
    }

    public void login(OnLoginListener onLoginListener) {
        loggedIn = true;
        onLoginListener.onLogin();
    }

    public void logout(OnLogoutListener onLogoutListener) {
        loggedIn = false;
        onLogoutListener.onLogout();
    }

    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Only a logged-in user publishes; the id is the feed's place in the list.
     */
    public void publish(Feed feed, OnPublishListener onPublishListener) {
        if (!loggedIn) {
            onPublishListener.onFail("not logged in");
            return;
        }
        published.add(feed);
        onPublishListener.onComplete(String.valueOf(published.size()));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
