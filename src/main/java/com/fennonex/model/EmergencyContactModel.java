package com.fennonex.model;

import java.io.Serializable;

public class EmergencyContactModel implements Serializable {
}
