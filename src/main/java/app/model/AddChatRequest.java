package app.model;

// Result of adding a forum or chat post: the server's status ("1" = added) and the new post's id.
public class AddChatRequest {

    /**
     * A string, so compare it with "1" as text.
     */
    public String status;
    public String postId;
}
