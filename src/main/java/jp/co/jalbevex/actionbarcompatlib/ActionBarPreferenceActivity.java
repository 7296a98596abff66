package jp.co.jalbevex.actionbarcompatlib;

import android.preference.PreferenceActivity;

/**
 * Base class of the settings screen; the theme's action bar shows its options menu.
 */
public class ActionBarPreferenceActivity extends PreferenceActivity
{
}
