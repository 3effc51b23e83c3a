package com.fennonex.model;

import java.io.Serializable;

public class AdPostModel implements Serializable {
}
