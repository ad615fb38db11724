package shared.app.core.web;

import app.lib.shared.webservice.WebServer;

/**
 * Base of the web client implementation (DeviceRegistrationService); the login screens cast the
 * web server to it.
 */
public abstract class WebServerClient implements WebServer {
}
