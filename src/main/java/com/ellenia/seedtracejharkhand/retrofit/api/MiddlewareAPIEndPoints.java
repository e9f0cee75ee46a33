package com.ellenia.seedtracejharkhand.retrofit.api;

/**
 * Base addresses of the web app service and the middleware service, read once from the system
 * properties seedtrace.webapp.url and seedtrace.middleware.url, so that runs and tests can point
 * the app at the backend stand-in. Each address ends with "/", as Retrofit's base URL must.
 */
public class MiddlewareAPIEndPoints {
    public static final String WEB_APP_URL = System.getProperty("seedtrace.webapp.url", "https://service.example:3022/");
    public static final String MIDDLEWARE_URL = System.getProperty("seedtrace.middleware.url", "https://service.example:3000/");
    /**
     * Uploaded seed images are served under this address; callers append the stored image name.
     */
    public static final String URL_IMAGE_LOAD = WEB_APP_URL + "jseed/uploads/";
}
