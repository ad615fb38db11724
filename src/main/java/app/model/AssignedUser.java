package app.model;

// A user assigned to the logged-in account (a parent's child): server user id, web service token and full name.
public class AssignedUser {

    /**
     * An int, unlike the string user ids elsewhere, so convert it with String.valueOf when a
     * string is needed.
     */
    public int userId;
    public String token;
    public String fullName;
}
