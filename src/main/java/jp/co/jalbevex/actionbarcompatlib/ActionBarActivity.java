package jp.co.jalbevex.actionbarcompatlib;

import android.app.Activity;

/**
 * Base class of the app's screens; the theme's action bar shows their options menus.
 */
public class ActionBarActivity extends Activity
{
}
