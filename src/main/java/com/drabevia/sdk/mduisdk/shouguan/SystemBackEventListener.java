/*
 * Single callback for an activity back event, with a flag telling whether it was a right slide.
 */
package com.drabevia.sdk.mduisdk.shouguan;

/**
 * activity返回监听
 */
public interface SystemBackEventListener {
    void onEventReturn(boolean isSlideOffRight);
}
