package com.ralvanix.clean.common.util;

/** Held by the finish screens; tracks nothing yet. */
public class StatsTracker {
}
