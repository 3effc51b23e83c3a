package com.fennonex.model;

import java.io.Serializable;

public class AboutUsModel implements Serializable {
}
