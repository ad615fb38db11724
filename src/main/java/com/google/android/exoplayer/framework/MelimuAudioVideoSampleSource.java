package com.google.android.exoplayer.framework;

import java.io.Serializable;
import java.util.ArrayList;

// What the video player plays (the app's own holder, put in a Bundle as "SAMPLE_SOURCE"): the video file or URL and its audio / subtitle tracks.
public class MelimuAudioVideoSampleSource implements Serializable {

    /** Path or URL of the video. */
    public String c;
    /** Extra source (unused by the app: always null). */
    public String i;
    /** Language of the video. */
    public String o;
    /** State of the note the media belongs to. */
    public String p;
    /** Module reference of the media. */
    public String q;
    /** Audio tracks with their subtitles; null when there are none. */
    public ArrayList<MelimuAudioWithSubtitle> r;

    /**
     * Serialising also carries the tracks, so MelimuAudioWithSubtitle must be serializable too.
     */
    @Override
    public String toString() {
        // Field i is left out of the text, and the tracks print through their own toString.
        return "MelimuAudioVideoSampleSource{video=" + c + ", language=" + o + ", state=" + p + ", ref=" + q
                + ", tracks=" + r + "}";
    }
}
