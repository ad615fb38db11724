package com.talbevel.app.update.enums;

// Stand-in for the app-updater library's UpdateFrom enum (where the newest version is looked up).
public enum UpdateFrom {
    GOOGLE_PLAY,
    GITHUB,
    AMAZON,
    FDROID,
    XML,
    JSON
}
