package com.fennonex.model;

import java.io.Serializable;

public class AppointmentListModel implements Serializable {
}
