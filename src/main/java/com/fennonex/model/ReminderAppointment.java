package com.fennonex.model;

import java.io.Serializable;

public class ReminderAppointment implements Serializable {
}
