package com.fenleno.ramboost.cpucooleractivities;

import com.fenleno.ramboost.ui.JunkCleanActivity;

/**
 * The junk clean as opened below KitKat; "DStoCC" plays the part of "DStoJC".
 */
public class CCActivity extends JunkCleanActivity {
}
