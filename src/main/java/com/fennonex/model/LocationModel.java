package com.fennonex.model;

import java.io.Serializable;

public class LocationModel implements Serializable {
}
