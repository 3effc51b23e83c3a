package com.fennonex.model;

import java.io.Serializable;

public class MedicalServicesListModel implements Serializable {
}
