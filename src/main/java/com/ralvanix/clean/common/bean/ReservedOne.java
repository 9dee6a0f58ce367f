/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralvanix.clean.common.bean;

public class ReservedOne {
}
