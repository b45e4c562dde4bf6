package com.forter.mobile.fortersdk.models;

/**
 * Stand-in for Forter's tracked action types.
 */
public enum TrackType {
    APP_ACTIVE
}
