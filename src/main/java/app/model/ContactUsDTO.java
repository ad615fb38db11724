package app.model;

// A contact-us message to send: name, email, phone number and text.
public class ContactUsDTO {

    /**
     * Nothing here checks the values; a blank email is kept as given.
     */
    public String name;
    public String email;
    public String phoneNumber;
    public String message;
}
