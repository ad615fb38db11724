/*
 * Gson target for one page of organisations: the records under data and the count under
 * totalorganization.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationListDto implements Serializable {

    @SerializedName("data")
    public ArrayList<OrganisationListBean> organizations;

    @SerializedName("totalorganization")
    public int totalOrganization;


}
