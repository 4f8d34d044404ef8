package com.eltetec.offerwall.ui.custom.hana;

import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

/**
 * Detail screen opened from the Hana list. Layout, theme color, title and height scaling are the
 * defaults.
 */
public class EltetecHanaDetailActivity extends EltetecDefaultDetailActivity {
}
