package app.dashboard;

import androidx.databinding.ObservableArrayList;

import app.item.Appointment;

/**
 * EventList - holds a list of appointments
 */
public class EventList {

    // ObservableArrayList of Appointment objects
    public ObservableArrayList<Appointment> events;

}
