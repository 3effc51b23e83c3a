package com.fennonex.model;

import java.io.Serializable;

public class WeightGraphModel implements Serializable {
}
