/*
 * Lets a caller read a fragment's text and clear its input.
 */
package com.talbevel.app.interfaces;

public interface OnlineTextFragmentCommunicator {
	public String getOnlineText();
	public void clearEditText();
}
