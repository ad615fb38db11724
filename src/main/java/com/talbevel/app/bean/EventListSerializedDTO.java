/*
 * Holds one event with every value, times and ids included, as a String. There are no setters or
 * parsing here, so values enter through the public fields, stay null until written, and readers
 * convert numbers and times themselves.
 */
package com.talbevel.app.bean;

// One calendar event (Gson): id, name, description (and its image), course, group, user, module, type, start, duration, visibility.
public class EventListSerializedDTO {

    public String id;
    public String name;
    public String description;
    /**
     * descriptionImageString and sizesstring sit beside description as opaque text; this class
     * neither decodes nor checks them.
     */
    public String descriptionImageString;
    public String sizesstring;
    public String courseid;
    public String groupid;
    public String userid;
    public String modulename;
    public String instance;
    public String eventtype;
    /**
     * timestart and timeduration are separate unparsed strings; combining them is left to the
     * reader.
     */
    public String timestart;
    public String timeduration;
    /**
     * A text flag, compared as a string and null when unset.
     */
    public String visible;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionImageString() {
        return descriptionImageString;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getUserid() {
        return userid;
    }

    public String getModulename() {
        return modulename;
    }

    public String getInstance() {
        return instance;
    }

    public String getEventtype() {
        return eventtype;
    }

    public String getTimestart() {
        return timestart;
    }

    public String getTimeduration() {
        return timeduration;
    }

    public String getVisible() {
        return visible;
    }
}
