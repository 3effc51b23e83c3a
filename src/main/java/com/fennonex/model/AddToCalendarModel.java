package com.fennonex.model;

import java.io.Serializable;

public class AddToCalendarModel implements Serializable {
}
