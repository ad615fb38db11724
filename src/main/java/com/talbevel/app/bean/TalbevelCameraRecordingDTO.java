/*
 * Gives one shared instance, built on the first getInstance call together with the static
 * recordingPaths list, which stays null until that call.
 */
package com.talbevel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TalbevelCameraRecordingDTO implements Serializable {
    public static TalbevelCameraRecordingDTO instance;
    public static ArrayList<String> recordingPaths;

    public static TalbevelCameraRecordingDTO getInstance() {

        if (instance == null) {
            instance = new TalbevelCameraRecordingDTO();
            recordingPaths = new ArrayList<>();
        }

        return instance;
    }

}
