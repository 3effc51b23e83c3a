package com.fennonex.model;

import java.io.Serializable;

public class FirstAidModel implements Serializable {
}
