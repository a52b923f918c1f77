/*
 * The game's activity, which MainActivity extends. Its lifecycle methods are Activity's own,
 * protected and open to override.
 */
package com.ralvilin.common;

import android.app.Activity;

public class GameActivity extends Activity {
}
