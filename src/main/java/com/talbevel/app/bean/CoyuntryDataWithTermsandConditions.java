/*
 * Holds one country record parsed by Gson: a numeric id, short and full names, the phone code as
 * text, and a nested amount object with four amount strings. id is an int and stays 0 when its key
 * is absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoyuntryDataWithTermsandConditions implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("fullname")
    public String fullName;
    @SerializedName("phonecode")
    public String phoneCode;
    /**
     * Null when the "amount" key is absent, so check it before calling the Amount getters.
     */
    @SerializedName("amount")
    public Amount amount;

    /**
     * A non-static inner class, so creating one in Java needs an outer instance, as in country.new
     * Amount().
     */
    public class Amount implements Serializable {
        @SerializedName("teacheramount")
        public String teacheramount;
        @SerializedName("teachmaxearn2")
        public String teachmaxearn2;

        @SerializedName("studentamount")
        public String studentamount;
        @SerializedName("teachmaxearn")
        public String teachmaxearn;

        public String getStudentamount() {
            return studentamount;
        }

        public String getTeacheramount() {
            return teacheramount;
        }

        public String getTeachmaxearn() {
            return teachmaxearn;
        }

        public String getTeachmaxearn2() {
            return teachmaxearn2;
        }

        public void setStudentamount(String studentamount) {
            this.studentamount = studentamount;
        }

        public void setTeacheramount(String teacheramount) {
            this.teacheramount = teacheramount;
        }

        public void setTeachmaxearn(String teachmaxearn) {
            this.teachmaxearn = teachmaxearn;
        }

        public void setTeachmaxearn2(String teachmaxearn2) {
            this.teachmaxearn2 = teachmaxearn2;
        }
    }

}
