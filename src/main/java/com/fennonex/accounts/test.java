/*
 * Declares an empty class named test with no members.
 */
package com.fennonex.accounts;

public class test {

}
