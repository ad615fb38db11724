package base.app.core.model;

// A request to make a user the representative of a course or remove one: the user, the course and the add/remove flag.
public class RepresentativeDTO {

    public String userId;
    public String courseId;
    public String addRemove;
}
