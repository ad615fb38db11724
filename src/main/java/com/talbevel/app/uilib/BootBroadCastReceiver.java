/*
 * A broadcast receiver that, on each broadcast it gets, hands a new Handler and the context to
 * ApplicationUtil.getFirstTimeInternalStoragePath. The handler callbacks built here only log or
 * read the message and return false, so each message then goes on to the Handler's own
 * handleMessage.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public class BootBroadCastReceiver extends BroadcastReceiver {

    public float batteryLevel = 0;
    public Handler copyToSdCardHandler;
    public AppLogger printLog;
    public Context ctx;
    public Handler progressDBHandler;

    public BootBroadCastReceiver() {

        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);

        // Built in the constructor, so it is bound to the looper of the thread that creates the
        // receiver; on delivery it only logs.
        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.log("BootBroadCastReceiver ", "Activity resume Talbevel launcher is not set dafault go to set Launcher screen");
                return false;
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh handler is made for each broadcast and stored in the field, replacing the
        // previous one.
        copyToSdCardHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int what = message.what;
                return false;
            }
        });
        ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler, context);
    }
}
