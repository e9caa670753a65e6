/*
 * Stand-in for SimpleFacebook's logout listener (a sign-in service, not rebuilt).
 */
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
