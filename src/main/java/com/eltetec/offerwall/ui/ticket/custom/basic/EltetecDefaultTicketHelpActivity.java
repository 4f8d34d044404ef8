/*
 * Default help screen, which keeps everything from the base class and only turns on the menu
 * button.
 */
package com.eltetec.offerwall.ui.ticket.custom.basic;

import com.eltetec.offerwall.ui.ticket.base.EltetecBaseTicketHelpActivity;

/**
 * Help screen of the default ticket flow; the base class supplies its layout and content.
 */
public class EltetecDefaultTicketHelpActivity extends EltetecBaseTicketHelpActivity {
    @Override
    public boolean showsMenuButton() {
        return true;
    }
}
