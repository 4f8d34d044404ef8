/*
 * There are two levels, declared LOW then NORMAL, so LOW has the smaller ordinal.
 */
package com.eltetec.offerwall.core;

/**
 * Request priority. The queue takes higher priorities first, then the order of adding.
 */
public enum Priority {
    LOW,
    NORMAL
}
