/*
 * A plain holder with public fields and no checks, so it can be filled freely before it is put in
 * a Bundle. Being Serializable, every field, including each MelimuAudioWithSubtitle in
 * audioTracks, must stay serializable. There is no serialVersionUID, so Java computes one from the
 * class, and changing the fields changes it.
 */
package com.google.android.exoplayer.framework;

import java.io.Serializable;
import java.util.ArrayList;

// What the video player plays (the app's own holder, put in a Bundle as "SAMPLE_SOURCE"): the video file or URL and its audio / subtitle tracks.
public class MelimuAudioVideoSampleSource implements Serializable {

    /** Path or URL of the video. */
    public String videoSource;
    /** Extra source (unused by the app: always null). */
    public String extraSource;
    /** Language of the video. */
    public String language;
    /** State of the note the media belongs to. */
    public String noteState;
    /** Module reference of the media. */
    public String moduleRef;
    /** Audio tracks with their subtitles; null when there are none. */
    public ArrayList<MelimuAudioWithSubtitle> audioTracks;

    @Override
    public String toString() {
        // extraSource is left out. The tracks are printed through ArrayList.toString, which calls
        // each track's own toString.
        return "MelimuAudioVideoSampleSource{video=" + videoSource + ", language=" + language + ", state=" + noteState + ", ref=" + moduleRef
                + ", tracks=" + audioTracks + "}";
    }
}
