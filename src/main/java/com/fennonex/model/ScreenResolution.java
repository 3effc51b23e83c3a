package com.fennonex.model;

import java.io.Serializable;

public class ScreenResolution implements Serializable {
}
