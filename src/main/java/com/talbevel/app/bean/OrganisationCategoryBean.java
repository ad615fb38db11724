/*
 * Gson target for one organisation category; every field, including depth, parent and visible, is
 * a String, so callers must convert them before doing arithmetic or tests.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganisationCategoryBean implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("imagepath")
    public String imagePath;

    @SerializedName("depth")
    public String depth;

    @SerializedName("path")
    public String path;

    @SerializedName("parent")
    public String parent;

    @SerializedName("visible")
    public String visible;
}
