/*
 * Holds label items read from a "labels" JSON array; @Keep stops shrinking from removing or
 * renaming the class.
 */
package com.talbevel.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import domain.internal.app.entity.LabelItem;

@Keep
public class LabelDTO {
    @SerializedName("labels")
    public LabelItem[] labelData;

    public LabelItem[] getLabelData() {
        return labelData;
    }

    public void setLabelData(LabelItem[] labelData) {
        this.labelData = labelData;
    }
}
