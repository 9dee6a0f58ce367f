/*
 * Direction of a menu animation: items flying out or returning.
 */
package com.ralvanix.clean.floating;

public enum AnimationState {
    OPENING, CLOSING
}
