/*
 * Stand-in for SimpleFacebook's publish listener (a sign-in service, not rebuilt): a class whose
 * callbacks do nothing unless overridden.
 */
package com.sromku.simple.fb.listeners;

public class OnPublishListener {

    public void onComplete(String id) {
    }

    public void onFail(String reason) {
    }
}
