package app.mobile.core.dto;

// Adding a child to a parent's account: the child's code sent, and the result (status, message, the children).
public class ChildInfoDTO {

    public String code;
    /**
     * A primitive int, so it reads 0 when unset.
     */
    public int status;
    public String message;
    /**
     * An array, not a list, and null until set.
     */
    public ChildRecord[] children;
}
