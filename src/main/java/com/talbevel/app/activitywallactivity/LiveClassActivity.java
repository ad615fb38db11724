package com.talbevel.app.activitywallactivity;

import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.uilib.R;

// Activity-wall entry: a live class scheduled or changed. Its record is the live class as the live class sync
// saves it (TalbevelLiveClassTrainingData: id, name; the sync puts its course in extraInfo); its type
// (entity_type) picks the message.
public class LiveClassActivity extends ActivityWallEntryActivity {

    public LiveClassActivity() {
    }

    @Override
    public int getMessageResource() {
        // Only the type txtActivityLiveClassUpdated, in any case, gives the changed message; any
        // other type, or none, gives the scheduled one.
        return "txtActivityLiveClassUpdated".equalsIgnoreCase(entity_type) ? R.string.wall_live_class_changed
                : R.string.wall_live_class;
    }

    @Override
    public String getSymbol() {
        return "L";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelLiveClassesFragment";
    }

    @Override
    public void readRecord(Object data) {
        // The record must be a TalbevelLiveClassTrainingData; any other object fails the cast.
        TalbevelLiveClassTrainingData liveClass = (TalbevelLiveClassTrainingData) data;
        entityId = liveClass.getId();
        activityName = liveClass.getTrainingName();
        courseId = liveClass.extraInfo;
        // the sync saves each class anew at every sync, as added: a class already on the wall makes no added entry
        noEntry = !"txtActivityLiveClassUpdated".equalsIgnoreCase(entity_type) && announced(entityId, null);
    }
}
