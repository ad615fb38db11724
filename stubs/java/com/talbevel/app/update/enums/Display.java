package com.talbevel.app.update.enums;

// Stand-in for the app-updater library's Display enum (how an available update is shown); the library is served by no registry.
public enum Display {
    DIALOG,
    SNACKBAR,
    NOTIFICATION
}
