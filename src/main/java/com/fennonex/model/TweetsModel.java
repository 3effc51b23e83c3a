package com.fennonex.model;

/** A tweet as TweetsAdapter shows it: the same fields as a health tip. */
public class TweetsModel extends HealthTipsModel {
}
