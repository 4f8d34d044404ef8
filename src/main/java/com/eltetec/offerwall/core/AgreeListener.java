/*
 * Implemented by whoever shows the agreement dialog to hear the user's choices; the interface
 * holds no state.
 */
package com.eltetec.offerwall.core;

/**
 * Answers of the agreement dialog: each change of its check box, and its reject and accept cards.
 */
public interface AgreeListener {
    void onCheckChanged(boolean checked);

    void onReject();

    void onAccept();
}
