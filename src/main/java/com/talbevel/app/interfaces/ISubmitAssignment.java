package com.talbevel.app.interfaces;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

// Submits an assignment from the submission screens (online text and/or files), as AssignmentSumissionEntity does.
public interface ISubmitAssignment {

    /**
     * The two flags say which parts are submitted. pathList carries the chosen files for the file
     * part.
     */
    void saveAssignmentSubmission(String assignmentName, boolean isOnlineText, boolean isFileUpload,
                                  OnlineTextFragmentCommunicator onlineTextCommunicator,
                                  FileUploadFragmentCommunicator fileUploadCommunicator, String assType,
                                  String fileType, String assDesc, String assName, ArrayList<FileChooseDto> pathList);
}
