/*
 * Implementers must supply all three callbacks, since the interface gives none of them a default
 * body.
 */
package com.eltetec.offerwall.core;

/**
 * Answers of the ticket term dialog: the OK card, the cancel card, and the term card that opens
 * the privacy page.
 */
public interface TermListener {
    void onAgree();

    void onPrivacy();

    void onDisagree();
}
