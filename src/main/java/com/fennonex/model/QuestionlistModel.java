package com.fennonex.model;

import java.io.Serializable;

public class QuestionlistModel implements Serializable {
}
