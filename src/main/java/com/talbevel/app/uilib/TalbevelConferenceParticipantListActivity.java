package com.talbevel.app.uilib;

import android.os.Bundle;

import app.ui.SpeakerListAdapter;

import java.util.ArrayList;

// Participants of the conference (drawer "Conference participants"): everyone of the conference's sessions, once each, with their picture.
public class TalbevelConferenceParticipantListActivity extends TalbevelSocialListScreen {

    public TalbevelConferenceParticipantListActivity() {
    }

    public static TalbevelConferenceParticipantListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelConferenceParticipantListActivity fragment = new TalbevelConferenceParticipantListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("conferenceparticipants", getString(R.string.social_participants));
    }

    /** Rows as SpeakerListAdapter reads them: 0 participant id, 1 picture file name, 2 name. */
    @Override
    public void loadList() {
        // group by lists each participant once, even when stored for several sessions. Missing
        // name parts become '' and trim drops the leftover space. SpeakerListAdapter reads the
        // columns by index in this order.
        ArrayList<ArrayList<String>> participants = rows("select participant_server_id, photo_url,"
                + " trim(ifnull(first_name, '') || ' ' || ifnull(last_name, '')) from participant"
                + " group by participant_server_id order by first_name, last_name");
        showList(new SpeakerListAdapter(getActivity(), participants, null, getString(R.string.app_name)), R.string.no_data);
    }
}
