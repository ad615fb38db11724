package app.model;

// One administrator of the site as the admin participant service gives it: ids, names, contact, institution, place, role and time modified.
public class Participant {

    public String serverId;
    public String username;
    public String firstName;
    public String lastName;
    public String email;
    public String phone1;
    public String phone2;
    public String institution;
    public String city;
    public String country;
    public String role;
    /**
     * Time modified as text; ParticipantList.timeModified holds the latest one across
     * participants.
     */
    public String timeStamp;
}
