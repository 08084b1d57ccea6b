/*
 * Stand-in for the YouTube Android Player API's player fragment; no video is played here. Its
 * view shows the id of the cued video as plain text.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView videoView;
    private String videoId;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    /** Answers later on the main thread, always with a new player. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // Ignores the developer key and never calls onInitializationFailure, unlike the real
        // player.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, new YouTubePlayer() {
                    @Override
                    public void cueVideo(String id) {
                        videoId = id;
                        if (videoView != null) {
                            videoView.setText(id);
                        }
                    }
                }, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setText(videoId);
        return videoView;
    }
}
