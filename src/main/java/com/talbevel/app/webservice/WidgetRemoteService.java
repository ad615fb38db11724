/*
 * Supplies collection widget views: each request gets a new WidgetRemoteViewsFactory built from
 * the application context and the request's intent.
 */
package com.talbevel.app.webservice;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.talbevel.app.ui.WidgetRemoteViewsFactory;

public class WidgetRemoteService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetRemoteViewsFactory(this.getApplicationContext(),intent);
	}

}
