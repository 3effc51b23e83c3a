package com.fennonex.model;

import java.io.Serializable;

public class ReminderListModel implements Serializable {
}
