/*
 * Stand-in for SimpleFacebook's Permission (a sign-in service, not rebuilt).
 */
package com.sromku.simple.fb;

public enum Permission {
    PUBLISH_ACTION;

    public enum Type {
        READ, PUBLISH
    }
}
