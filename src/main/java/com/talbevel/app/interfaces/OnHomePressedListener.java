package com.talbevel.app.interfaces;

// Told by HomeWatcher when the device's home key is pressed or held.
public interface OnHomePressedListener {

    /**
     * onHomePressed is for a short press and onHomeLongPressed for a held key.
     */
    void onHomePressed();

    void onHomeLongPressed();
}
