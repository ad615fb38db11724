package com.talbevel.app.util;

// Settings of the in-app web page (external pages, quizzes, e-library): what the page may do and what it opens.
public class SmartWebView {

    /** JavaScript is on. */
    public static boolean ASWP_JSCRIPT = true;
    /** The page may ask for files to upload. */
    public static boolean ASWP_FUPLOAD = true;
    /** The camera may be offered for an upload. */
    public static boolean ASWP_CAMUPLOAD = true;
    /** Only the camera is offered (no file chooser). */
    public static boolean ASWP_ONLYCAM = false;
    /** Several files may be chosen at once. */
    public static boolean ASWP_MULFILE = true;
    /** The page may ask for the location. */
    public static boolean ASWP_LOCATION = false;
    /** The rating prompt is shown. */
    public static boolean ASWP_RATINGS = false;
    /** A progress bar is shown while a page loads. */
    public static boolean ASWP_PBAR = true;
    /** Pinch zoom is on. */
    public static boolean ASWP_ZOOM = false;
    /** Form data is saved. */
    public static boolean ASWP_SFORM = false;
    /** Pages are shown from the cache when there is no connection. */
    public static boolean ASWP_OFFLINE = false;
    /** Links to other hosts open in the browser. */
    public static boolean ASWP_EXTURL = true;
    /** TLS certificates are checked. */
    public static boolean ASWP_CERT_VERIFICATION = true;
    /** The page opened when no other is given. */
    public static String ASWV_URL = ApplicationConstantBase.SERVICE_URL;
    /** File types the upload chooser offers. */
    public static String ASWV_F_TYPE = "*/*";
}
