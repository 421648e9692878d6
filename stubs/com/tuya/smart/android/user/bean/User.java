package com.tuya.smart.android.user.bean;

/**
 * Stand-in for the signed-in Tuya user.
 */
public class User {
    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
