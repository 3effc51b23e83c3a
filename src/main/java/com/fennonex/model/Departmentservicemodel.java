package com.fennonex.model;

import java.io.Serializable;

public class Departmentservicemodel implements Serializable {
}
