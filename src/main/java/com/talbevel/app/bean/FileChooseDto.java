/*
 * Carries one chosen file path, null until assigned, as a Serializable value.
 */
package com.talbevel.app.bean;

import java.io.Serializable;

public class FileChooseDto implements Serializable {
    public String filePath;
}
