/*
 * Gson target for one organisation record. @SerializedName maps the snake-case JSON keys to
 * camel-case fields, so renaming a field does not change parsing, but changing an annotation value
 * does. Ids, the admin flag and the dates all stay Strings, and nothing here parses or checks
 * them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganisationListBean implements Serializable {
    @SerializedName("organization_id")
    public String organizationId;

    @SerializedName("organization_name")
    public String organizationName;

    @SerializedName("organization_shortcode")
    public String organizationShortcode;

    @SerializedName("organization_path")
    public String organizationPath;

    @SerializedName("organization_contact")
    public String organizationContact;

    @SerializedName("organization_email")
    public String organizationEmail;

    @SerializedName("organization_language")
    public String organizationLanguage;

    @SerializedName("summary")
    public String summary;

    @SerializedName("userid")
    public String userId;

    /**
     * Kept as a String, so callers compare it as text.
     */
    @SerializedName("org_admin")
    public String orgAdmin;

    @SerializedName("created")
    public String created;

    @SerializedName("imagepath")
    public String imagePath;

    @SerializedName("attachment")
    public String attachment;

    @SerializedName("publishstate")
    public String publishState;

    /**
     * Like created, this date is kept as the raw string.
     */
    @SerializedName("lastmodified")
    public String lastModified;

}
