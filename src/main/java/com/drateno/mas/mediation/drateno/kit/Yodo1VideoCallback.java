package com.drateno.mas.mediation.drateno.kit;

public interface Yodo1VideoCallback {
    void onVideoLoaded();

    void onVideoLoadFailed();

    void onVideoShow();

    /** retryNum: how many shows have failed in a row. */
    void onVideoShowFailed(int retryNum);

    void onVideoClicked();

    void onVideoReward();

    void onVideoClosed();
}
