/*
 * Plays one video source in a fragment. onCreate takes the source string from the serializable
 * "SAMPLE_SOURCE" object in the "parameters" bundle. onCreateView builds a full-size VideoView
 * with an anchored MediaController, and onViewCreated starts playback once the view exists. Panel
 * callbacks show or hide the controls and stop playback on either close, while onPause only
 * pauses.
 */
package com.talbevel.app.uilib;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.util.ApplicationUtil;

// Video player shown in the draggable panel of the recordings screen: plays the file or URL of its "SAMPLE_SOURCE" argument.
public class VideoPlayerFragment extends Fragment {

    public VideoView videoView;
    public MediaController mediaController;
    public DraggablePanel draggablePanel;
    public String videoSource;

    public VideoPlayerFragment() {
    }

    public static VideoPlayerFragment newInstance(String fragmentName, Bundle parameters) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getBundle("parameters") != null) {
            // Any other object type, or no object, leaves videoSource null, so nothing plays.
            Object source = getArguments().getBundle("parameters").getSerializable("SAMPLE_SOURCE");
            if (source instanceof MelimuAudioVideoSampleSource) {
                videoSource = ((MelimuAudioVideoSampleSource) source).videoSource;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built in code; no layout resource is involved.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        videoView = new VideoView(inflater.getContext());
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mediaController = new MediaController(inflater.getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null or empty source the player is shown but never started. URI or start errors
        // are only logged.
        if (videoSource != null && !videoSource.isEmpty()) {
            try {
                videoView.setVideoURI(Uri.parse(videoSource));
                videoView.start();
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    public void setDraggablePanel(DraggablePanel draggablePanel) {
        this.draggablePanel = draggablePanel;
    }

    /** The panel fills the screen: the playback controls show. */
    public void onMaximizeDraggable() {
        if (mediaController != null) {
            mediaController.show();
        }
    }

    /** The panel shrank to its corner: the controls hide, playback goes on. */
    public void onMinimizeDraggable() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * Closing either way stops playback; VideoView.stopPlayback releases the player, so it cannot
     * resume without a new URI.
     */
    public void onLeftClose() {
        stopPlayback();
    }

    public void onRightClose() {
        stopPlayback();
    }

    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing; nothing here restarts playback on resume.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
