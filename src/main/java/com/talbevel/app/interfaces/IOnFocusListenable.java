package com.talbevel.app.interfaces;

// A screen that wants Home's window-focus changes (Home forwards onWindowFocusChanged to the selected screen).
public interface IOnFocusListenable {

    /**
     * hasFocus is the window's new focus state, passed on from Home.
     */
    void onWindowFocusChanged(boolean hasFocus);
}
