/*
 * A Serializable holder kept in MelimuAudioVideoSampleSource.audioTracks, so it must stay
 * Serializable for the parent to go through a Bundle.
 */
package com.google.android.exoplayer.framework;

import java.io.Serializable;

// One audio track of a video and the subtitle file that goes with it (the app's own holder).
public class MelimuAudioWithSubtitle implements Serializable {

    /** Path of the audio track. */
    public String audioPath;
    /** Path of the subtitle file. */
    public String subtitlePath;
    /** Language of the subtitle. */
    public String subtitleLanguage;

    @Override
    public String toString() {
        // Uses braces without a class name so that it reads inside the parent's track list.
        return "{audio=" + audioPath + ", subtitle=" + subtitlePath + ", language=" + subtitleLanguage + "}";
    }
}
