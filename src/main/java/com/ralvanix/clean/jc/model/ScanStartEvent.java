/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.ralvanix.clean.jc.model;

public class ScanStartEvent {
}
