/*
 * Bit flags for process kinds: active is bit 0 (1) and cached is bit 1 (2), so both together give
 * 3.
 */
package com.ralvanix.clean.memboost.process;

import java.io.Serializable;

public class ProcessModes implements Serializable{
	public final static int TYPE_ACTIVE = 1<<0;
	public final static int TYPE_CACHED = 1<<1;
	private final static int[] TYPE_ALL = {TYPE_ACTIVE,TYPE_CACHED};
}
