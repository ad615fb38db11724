package app.model;

import java.util.ArrayList;
import lib.core.app.entity.AwardAchievement;

// The user's awards (Gson): points, level, the status, total and the awarded badges.
public class AwardDetail {

    public int points;
    public int level;
    public int status;
    public int total;
    public ArrayList<AwardAchievement> awardList;

    /**
     * Returns the list itself. It is null when Gson found no awardList key.
     */
    public ArrayList<AwardAchievement> getAwardList() {
        return awardList;
    }
}
