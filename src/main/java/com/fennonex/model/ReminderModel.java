package com.fennonex.model;

import java.io.Serializable;

public class ReminderModel implements Serializable {
}
