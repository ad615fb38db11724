package com.talbevel.app.bean;

import app.model.UserDTO;

// The central server's answer about a university and user (Gson): status and the university detail.
public class UniversityDetailMainDTO {

    public String status;
    /**
     * Gson builds app.model.UserDTO from the userDTO key. It is null when the key is absent.
     */
    public UserDTO userDTO;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    public void setUserDTO(UserDTO userDTO) {
        this.userDTO = userDTO;
    }
}
