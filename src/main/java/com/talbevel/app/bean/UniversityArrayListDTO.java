package com.talbevel.app.bean;

import java.util.ArrayList;

// One page of the central server's university list (Gson): the universities and their total; status and the received count are set by the client.
public class UniversityArrayListDTO {

    /**
     * Gson matches listDto to the JSON key by name, and it is null when absent.
     */
    public ArrayList<UniversityDTO> listDto;
    public int totalcount;
    public String status;
    /**
     * Not part of the JSON; the client keeps this count. Gson leaves it 0 when the key is missing.
     */
    public int client_recieved;

    public ArrayList<UniversityDTO> getListDto() {
        return listDto;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getClient_recieved() {
        return client_recieved;
    }

    public void setClient_recieved(int client_recieved) {
        this.client_recieved = client_recieved;
    }
}
