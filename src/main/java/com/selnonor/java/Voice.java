/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnonor.java;

public class Voice{

}
