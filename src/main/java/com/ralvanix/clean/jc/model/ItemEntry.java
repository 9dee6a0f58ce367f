/*
 * A result row that adds nothing to ItemWrapper beyond its own type.
 */
package com.ralvanix.clean.jc.model;

public class ItemEntry extends ItemWrapper {
}
