/*
 * Holds one participant with every value as a String, filled either through the public fields or
 * through the setters, which write the same fields. The two ways do not reach the same members:
 * some fields have only a getter and some only a setter. Code that builds a participant by setters
 * must therefore write participantId, groups and interest directly, and code that reads one must
 * take address, the coordinates and photoURL straight from the fields. Nothing here validates or
 * parses any value, and a field never written stays null.
 */
package com.talbevel.app.bean;

// One participant of the user's courses (Gson from the participant list, or built from the user table): ids, names, contact, role, groups, profile links, picture.
public class ParticipantListDTO {

    /**
     * Only a getter exists, so this id is set through the public field.
     */
    public String participantId;
    public String courseId;
    public String firstName;
    public String lastName;
    public String email;
    /**
     * Phone numbers are stored as given, with no format check.
     */
    public String phone1;
    public String phone2;
    public String city;
    public String country;
    public String role;
    /**
     * groups and interest have getters but no setters, so they stay null unless the public field
     * is written.
     */
    public String groups;
    /**
     * A single String, not an array; any structure inside it is up to whoever wrote it.
     */
    public String imageArr;
    public String interest;
    public String organisation;
    public String designation;
    /**
     * Profile links are stored as given; no URL check is made.
     */
    public String facebookUrl;
    public String twitterUrl;
    public String linkedinUrl;
    /**
     * userDetail and kidsDetailString are opaque strings; this class does not read inside them.
     */
    public String userDetail;
    public String kidsDetailString;
    /**
     * address, homeLattitude, homeLongitude and photoURL have setters but no getters, so readers
     * use the public fields.
     */
    public String address;
    /**
     * Coordinates are strings; nothing here checks that they parse as numbers or lie in range.
     */
    public String homeLattitude;
    public String homeLongitude;
    public String photoURL;

    public String getParticipantId() {
        return participantId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroups() {
        return groups;
    }

    public String getImageArr() {
        return imageArr;
    }

    public void setImageArr(String imageArr) {
        this.imageArr = imageArr;
    }

    public String getInterest() {
        return interest;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    public String getKidsDetailString() {
        return kidsDetailString;
    }

    public void setKidsDetailString(String kidsDetailString) {
        this.kidsDetailString = kidsDetailString;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHomeLattitude(String homeLattitude) {
        this.homeLattitude = homeLattitude;
    }

    public void setHomeLongitude(String homeLongitude) {
        this.homeLongitude = homeLongitude;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
