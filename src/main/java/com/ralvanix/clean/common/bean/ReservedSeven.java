/*
 * Declares an empty final class, so it cannot be subclassed.
 */
package com.ralvanix.clean.common.bean;

public final class ReservedSeven {
}
