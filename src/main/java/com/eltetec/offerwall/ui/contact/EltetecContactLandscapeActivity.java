package com.eltetec.offerwall.ui.contact;

/**
 * The contact screen for a landscape offerwall: the same screen, extras and result as
 * EltetecContactActivity, held in landscape by its manifest entry.
 */
public class EltetecContactLandscapeActivity extends EltetecContactActivity {
}
