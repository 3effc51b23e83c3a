package com.fennonex.model;

import java.io.Serializable;

public class HealthTipsModel implements Serializable {
}
