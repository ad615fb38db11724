package app.model;

// One member (participant) of a community as the member list and detail screens show it.
public class MemberItem {

    public String id;
    public String firstName;
    public String lastName;
    public String imagePath;
    public String designation;
    public String type;
    public String linkedinUrl;
    public String facebookUrl;
    public String twitterUrl;
    public String country;
    public String userDetail;
    public String email;

    // Shown and filtered by the member list: the full name, the role (designation) and the id for the detail screen.
    public String name;
    public String role;
    public String detail;

    public MemberItem(String id, String firstName, String lastName, String imagePath, String designation, String type,
                      String linkedinUrl, String facebookUrl, String twitterUrl, String country, String userDetail,
                      String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imagePath = imagePath;
        this.designation = designation;
        this.type = type;
        this.linkedinUrl = linkedinUrl;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.country = country;
        this.userDetail = userDetail;
        this.email = email;
        // Full name: firstName alone when lastName is null or empty; otherwise the two joined with
        // one space, e.g. "A" and "B" give "A B".
        this.name = lastName == null || lastName.isEmpty() ? firstName : firstName + " " + lastName;
        // role and detail are copied once here, so later changes to designation or id do not
        // update them.
        this.role = designation;
        this.detail = id;
    }
}
