package app.model;

// One country of the country list: id, short and full name, phone code.
public class Country {

    public String id;
    public String shortName;
    public String fullName;
    /**
     * A string, so leading signs and zeros stay as sent.
     */
    public String phoneCode;
}
