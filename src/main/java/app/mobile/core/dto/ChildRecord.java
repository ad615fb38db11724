package app.mobile.core.dto;

// One child of a parent's account as the add-child service sends it (Gson): user id, first name, token.
public class ChildRecord {

    /**
     * A string here, while AssignedUser.userId is an int, so convert when moving a child between
     * them.
     */
    public String id;
    public String firstName;
    public String token;
}
