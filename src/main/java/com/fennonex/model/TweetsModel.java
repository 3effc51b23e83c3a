package com.fennonex.model;

import java.io.Serializable;

public class TweetsModel implements Serializable {
}
