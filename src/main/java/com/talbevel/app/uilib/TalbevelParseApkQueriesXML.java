package com.talbevel.app.uilib;

import java.util.ArrayList;

// The tags and database queries read from an app update's queries file; the update screens reset them before an update starts.
public class TalbevelParseApkQueriesXML {

    /** Tags met while reading the file. */
    public static ArrayList<String> tagArrayList = new ArrayList<String>();
    /** Tags of the queries to run after the update. */
    public static ArrayList<String> finalTagArrayList = new ArrayList<String>();
    /** Queries to run after the update, in file order. */
    public static ArrayList<String> finalQueryArrayList = new ArrayList<String>();
}
