package com.talbevel.app.interfaces;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

/**
 * this interface help to get files from FileUpoad fragment
 */
public interface FileUploadFragmentCommunicator {
	/**
	 * Returns the files picked in the upload fragment so a host can submit them.
	 */
	public ArrayList<FileChooseDto> getUploadedFiles();
}
