package com.fennonex.model;

import java.io.Serializable;

public class InsuranceListModel implements Serializable {
}
