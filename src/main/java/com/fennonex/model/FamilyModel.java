package com.fennonex.model;

import java.io.Serializable;

public class FamilyModel implements Serializable {
}
