/*
 * Stand-in for the YouTube Android Player API's initialization result; the stand-in player always
 * initializes, so it never reports one.
 */
package com.google.android.youtube.player;

/**
 * Empty here; the real enum has values.
 */
public enum YouTubeInitializationResult {
}
