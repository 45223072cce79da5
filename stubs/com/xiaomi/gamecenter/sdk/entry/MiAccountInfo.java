/*
 * Stand-in for the Xiaomi account SDK's MiAccountInfo, which cannot be had here: the logged-in account.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
