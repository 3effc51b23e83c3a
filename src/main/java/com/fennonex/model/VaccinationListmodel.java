package com.fennonex.model;

import java.io.Serializable;

public class VaccinationListmodel implements Serializable {
}
