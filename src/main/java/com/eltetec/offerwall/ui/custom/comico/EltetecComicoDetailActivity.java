package com.eltetec.offerwall.ui.custom.comico;

import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

/**
 * Detail screen opened from the Comico list. Layout, theme color, title and height scaling are the
 * defaults.
 */
public class EltetecComicoDetailActivity extends EltetecDefaultDetailActivity {
}
