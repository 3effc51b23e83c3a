package com.fennonex.model;

import java.io.Serializable;

public class InsuranceDetailModel implements Serializable {
}
