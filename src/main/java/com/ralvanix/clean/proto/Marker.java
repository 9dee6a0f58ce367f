/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.ralvanix.clean.proto;

public interface Marker {
}
