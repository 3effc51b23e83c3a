package com.fennonex.model;

import java.io.Serializable;

public class AlertsModel implements Serializable {
}
