package com.fennonex.model;

import java.io.Serializable;

public class AppointmentDetailModel implements Serializable {
}
