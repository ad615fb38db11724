/*
 * Gson target for a category listing: categories under data, organisations under organization, and
 * two counts.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationCategoryDTO implements Serializable {
    @SerializedName("data")
    public ArrayList<OrganisationCategoryBean> categories;

    @SerializedName("organization")
    public ArrayList<OrganisationListBean> organizations;

    /**
     * The two counts arrive as separate ints; a missing key leaves 0.
     */
    @SerializedName("totalcategory")
    public int totalCategory;

    @SerializedName("actualtotalcategory")
    public int actualTotalCategory;
}
