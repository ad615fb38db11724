package app.dashboard;

import java.util.ArrayList;

import app.model.MemberItem;

// All members of the community shown in the member list; MemberListAdapter's search filters this list.
public class MemberStore {

    public static ArrayList<MemberItem> members = new ArrayList<>();

    private MemberStore() {
    }
}
