package com.fennonex.model;

import java.io.Serializable;

public class AmbulanceHistory implements Serializable {
}
