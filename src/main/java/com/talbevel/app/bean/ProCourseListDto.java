/*
 * Gson target for one page of professional courses under data, with totalcount as an int.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProCourseListDto implements Serializable {
    @SerializedName("data")
    public ArrayList<ProfessionalCourseDTO> professionalCourses;

    @SerializedName("totalcount")
    public int totalCount;

}
