package com.talbevel.app.interfaces;

// A screen that plays a recording chosen in its list (file name, URL, and whether the file is on the device).
public interface IOnVideoPlay {

    /**
     * yesLocal tells whether fileName is on the device or contentUrl has to be used.
     */
    void onVideoPlay(String fileName, String contentUrl, boolean yesLocal);
}
