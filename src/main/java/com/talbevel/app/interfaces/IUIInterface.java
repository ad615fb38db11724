package com.talbevel.app.interfaces;

import android.content.Context;

/**
 * A service that is started straight as a worker (no network call) and only needs its context.
 */
public interface IUIInterface {

	/**
	 * This is the only input the service gets, so set it before the service runs.
	 */
	void setContext(Context context);
}
