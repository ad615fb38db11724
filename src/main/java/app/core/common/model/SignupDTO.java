package app.core.common.model;

// The data of a new user's sign-up request (name, contact, country, language, consent, campaign, device).
public class SignupDTO {

    public String firstName;
    public String lastName;
    public String email;
    public String country;
    public String countryCode;
    public String mobileNo;
    public String lang;
    public String timeCreated;
    public String agree;
    public String agreeDate;
    public String source;
    public String medium;
    public String campaign;
    public String organization;
    public String imei;
    public String firstAccess;
}
