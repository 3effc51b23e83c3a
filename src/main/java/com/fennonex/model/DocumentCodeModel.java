package com.fennonex.model;

import java.io.Serializable;

public class DocumentCodeModel implements Serializable {
}
