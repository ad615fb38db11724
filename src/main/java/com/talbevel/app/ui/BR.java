/*
 * Constant ints that the data binding code uses to name bindable variables when setting them and
 * raising change notifications; nothing in this class reads them. They run from 0 to 42 without
 * gaps, one per name.
 */
package com.talbevel.app.ui;

/**
 * The binding variable ids of the app module (as the data binding compiler numbers them; the
 * mapper's InnerBrLookup gives their names).
 */
public class BR {
    /**
     * Id 0 is the data binding id that stands for all properties; it is used to notify every
     * binding of an object at once.
     */
    public static final int _all = 0;
    public static final int UserList = 1;
    public static final int appList = 2;
    public static final int appListAdapter = 3;
    public static final int appObj = 4;
    public static final int appSubAdapter = 5;
    public static final int appmodelObj = 6;
    public static final int classObj = 7;
    public static final int community = 8;
    public static final int communityFilterViewModel = 9;
    public static final int communityListAdapter = 10;
    public static final int communityViewModel = 11;
    public static final int conference = 12;
    public static final int conferenceListAdapter = 13;
    public static final int conferenceViewModel = 14;
    public static final int course = 15;
    public static final int courseListModel = 16;
    public static final int dashboardviewModel = 17;
    /**
     * dataModel and datamodel differ only in case and are separate variables with separate ids.
     */
    public static final int dataModel = 18;
    public static final int datamodel = 19;
    public static final int date = 20;
    public static final int detailObj = 21;
    public static final int handler = 22;
    public static final int header = 23;
    public static final int isLoading = 24;
    public static final int listener = 25;
    public static final int loginViewModel = 26;
    public static final int mainViewModel = 27;
    public static final int talbevelSportFragmentSpinnerViewModel = 28;
    public static final int memberListAdapter = 29;
    public static final int memberObj = 30;
    public static final int model = 31;
    public static final int myRecordingViewModel = 32;
    public static final int recording = 33;
    public static final int recordingListAdapter = 34;
    public static final int sampleviewmodel = 35;
    public static final int sticky = 36;
    public static final int student = 37;
    public static final int universityListModel = 38;
    public static final int vm = 39;
    public static final int wallList = 40;
    public static final int wallListAdapter = 41;
    public static final int wallObj = 42;
}
