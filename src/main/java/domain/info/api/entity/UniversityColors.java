package domain.info.api.entity;

// A university's theme (Gson): the main colour, the attendance settings and whether the alternate login is shown.
public class UniversityColors {

    public Theme theme;
    public Attendance attendance;
    /**
     * Ints, not booleans; a primitive left unset reads as 0.
     */
    public int alternateLoginVisible;

    // The theme colours.
    public static class Theme {
        public String maincolor;

        public String getMaincolor() {
            return maincolor;
        }
    }

    // The common attendance settings: how long (seconds) a mark may be edited, and whether Microsoft login is on.
    public static class Attendance {
        /**
         * Seconds, so convert before comparing with millisecond times.
         */
        public int time;
        public int microsoftLoginEnable;
    }
}
