package app.common.core.model;

import java.util.ArrayList;

// One quiz attempt with its answers, as the quiz review service sends it.
public class AnswerRecord {

    public Attempt attempt;
    public ArrayList<AnswerItem> answers = new ArrayList<>();

    // The attempt's number and times, and the marks the server gave it of the quiz's total.
    public static class Attempt {
        public String attemptNumber;
        public String timestamp;
        public String timeModified;
        public String sumgrades;
        public String maxgrade;
    }
}
