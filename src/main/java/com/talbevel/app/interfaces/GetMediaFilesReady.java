/*
 * Single callback delivering a Bundle to its implementer.
 */
package com.talbevel.app.interfaces;

import android.os.Bundle;

public interface GetMediaFilesReady {
	 void onMediaFilesReady(Bundle bundleName);
	}
