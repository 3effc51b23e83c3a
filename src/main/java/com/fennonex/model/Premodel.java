package com.fennonex.model;

import java.io.Serializable;

public class Premodel implements Serializable {
}
