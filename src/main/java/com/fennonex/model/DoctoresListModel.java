package com.fennonex.model;

import java.io.Serializable;

public class DoctoresListModel implements Serializable {
}
