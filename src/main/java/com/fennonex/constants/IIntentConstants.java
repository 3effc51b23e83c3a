/*
 * Empty marker interface; it declares no constants or methods.
 */
package com.fennonex.constants;

public interface IIntentConstants {
}
