/*
 * Three host callbacks; which one the list view calls depends on the event and a saved close flag.
 */
package com.eltetec.offerwall.ui.common.impl;

/**
 * What the offerwall tells its host: the list is closed, the user acted, or a needed permission
 * was refused.
 */
public interface EltetecCloseImpl {
    void onClose();

    void onAction();

    void onPermissionDenied();
}
