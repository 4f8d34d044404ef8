/*
 * Three contact kinds, non, contact and history, with ordinals 0 to 2 in that order.
 */
package com.eltetec.offerwall.core;

public enum ContactType {
    non,
    contact,
    history
}
