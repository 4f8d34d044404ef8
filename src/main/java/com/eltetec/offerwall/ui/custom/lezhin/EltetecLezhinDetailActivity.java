package com.eltetec.offerwall.ui.custom.lezhin;

import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

/**
 * Detail screen opened from the Lezhin list. Layout, theme color, title and height scaling are the
 * defaults.
 */
public class EltetecLezhinDetailActivity extends EltetecDefaultDetailActivity {
}
