package com.fennonex.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
}
