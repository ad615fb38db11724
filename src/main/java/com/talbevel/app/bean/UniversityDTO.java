/*
 * Holds a university's configuration as parsed by Gson: names, base URL, contact details, colours,
 * logo URLs, login and submission settings, and a timestamp. Types from domain.info.api.entity
 * carry the colours, logos and menus. labelData and menus have no annotation, so Gson matches them
 * by field name. The getters and setters only copy references.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import domain.info.api.entity.UniversityColors;
import domain.info.api.entity.UniversityLogoUrls;
import domain.info.api.entity.UniversityMenus;

public class UniversityDTO {
    @SerializedName("id")
    public String universityId;

    @SerializedName("university_shortname")
    public String universityShortname;

    @SerializedName("university_fullname")
    public String universityFullname;

    @SerializedName("university_baseurl")
    public String universityBaseurl;

    @SerializedName("university_color")
    public UniversityColors universityColors;

    @SerializedName("university_logo_url")
    public UniversityLogoUrls universitylogourl;


    /**
     * These accessors sit between field declarations, which changes nothing for Gson or Java.
     */
    public UniversityLogoUrls getUniversitylogourl() { return universitylogourl;    }

    public void setUniversitylogourl(UniversityLogoUrls universitylogourl) {  this.universitylogourl = universitylogourl; }
    @SerializedName("university_phone")
    public String universityPhone;

    @SerializedName("university_supportemail")
    public String universitySupportEmail;

    /**
     * An int, not a boolean, so callers test it against a number.
     */
    @SerializedName("is_microsoft_login_enable")
    public int is_microsoft_login_enable;

    @SerializedName("mod_submission_type")
    public String mod_submission_type;

    /**
     * The JSON key university_widget_logo fills uni_widget, which getUni_widget and setUni_widget
     * expose.
     */
    @SerializedName("university_widget_logo")
    public String uni_widget;

    /**
     * LabelDTO from this package, read only from a JSON key named labelData.
     */
    public LabelDTO labelData;

    public UniversityMenus menus;

    /**
     * Read from the timestamp key as an int, so a value beyond 2147483647 makes Gson fail to parse
     * the object.
     */
    @SerializedName("timestamp")
    public int modified_time;

    public UniversityColors getUniversityColors() {
        return universityColors;
    }

    public String getUniversityBaseurl() {
        return universityBaseurl;
    }

    public String getUniversityFullname() {
        return universityFullname;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getUniversityPhone() {
        return universityPhone;
    }

    public String getUniversityShortname() {
        return universityShortname;
    }

    public String getUniversitySupportEmail() {
        return universitySupportEmail;
    }

    public void setUniversityColors(UniversityColors universityColors) {
        this.universityColors = universityColors;
    }

    public void setUniversityBaseurl(String universityBaseurl) {
        this.universityBaseurl = universityBaseurl;
    }

    public void setUniversityFullname(String universityFullname) {
        this.universityFullname = universityFullname;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUniversityPhone(String universityPhone) {
        this.universityPhone = universityPhone;
    }

    public void setUniversityShortname(String universityShortname) {
        this.universityShortname = universityShortname;
    }

    public void setUniversitySupportEmail(String universitySupportEmail) {
        this.universitySupportEmail = universitySupportEmail;
    }

    public LabelDTO getLabelData() {
        return labelData;
    }

    public void setLabelData(LabelDTO labelData) {
        this.labelData = labelData;
    }

    public int getModified_time() {
        return modified_time;
    }

    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }

    public int getIs_microsoft_login_enable() {
        return is_microsoft_login_enable;
    }

    public void setIs_microsoft_login_enable(int is_microsoft_login_enable) {
        this.is_microsoft_login_enable = is_microsoft_login_enable;
    }

    public UniversityMenus getMenus() {
        return menus;
    }

    public void setMenus(UniversityMenus menus) {
        this.menus = menus;
    }

    public String getUni_widget() {
        return uni_widget;
    }

    public void setUni_widget(String uni_widget) {
        this.uni_widget = uni_widget;
    }

    public String getMod_submission_type() {
        return mod_submission_type;
    }

    public void setMod_submission_type(String mod_submission_type) {
        this.mod_submission_type = mod_submission_type;
    }
}
