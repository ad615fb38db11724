/*
 * Holds one awarded badge as Gson parses it. It carries the criteria list, the unique id and hash,
 * the issue and expiry dates, the creator and issuer, the course, the subject and status, and the
 * image url and logo name. Every field except criteria is a public string. Each getter returns its
 * field as is, so nothing is converted or checked here.
 */
package lib.core.app.entity;

import java.util.ArrayList;

// One badge the user was awarded (Gson): criteria, issue and expiry dates, issuer, course, image.
public class AwardAchievement {

    /**
     * criteria stays null when not set. The getter returns this list itself, so a caller that
     * changes it changes the badge.
     */
    public ArrayList<String> criteria;
    public String uniqueId;
    public String uniqueHash;
    public String dateIssued;
    public String dateExpire;
    public String visible;
    public String name;
    public String description;
    public String timeCreated;
    public String userCreated;
    public String userCreatorName;
    public String issuerName;
    public String issuerUrl;
    public String badgeExpiry;
    public String courseId;
    public String badgeSubject;
    public String badgeStatus;
    public String badgeImageUrl;
    public String badgeLogoName;
    /**
     * totalSize is a string like the other fields; no number is read from it here.
     */
    public String totalSize;

    public ArrayList<String> getCriteria() {
        return criteria;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueHash() {
        return uniqueHash;
    }

    public String getDateIssued() {
        return dateIssued;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public String getVisible() {
        return visible;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getUserCreated() {
        return userCreated;
    }

    public String getUserCreatorName() {
        return userCreatorName;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getIssuerUrl() {
        return issuerUrl;
    }

    public String getBadgeExpiry() {
        return badgeExpiry;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getBadgeSubject() {
        return badgeSubject;
    }

    public String getBadgeStatus() {
        return badgeStatus;
    }

    public String getBadgeImageUrl() {
        return badgeImageUrl;
    }

    public String getBadgeLogoName() {
        return badgeLogoName;
    }

    public String getTotalSize() {
        return totalSize;
    }
}
