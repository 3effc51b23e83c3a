/*
 * Empty model class with no fields or methods.
 */
package com.fennonex.model;

public class FacebookModel {
}
