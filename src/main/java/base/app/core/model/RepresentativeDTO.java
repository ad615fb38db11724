package base.app.core.model;

// A request to make a student a representative or remove one: the add/remove flag.
public class RepresentativeDTO {

    /**
     * The flag is text; its accepted values are not checked here.
     */
    public String addRemove;
}
