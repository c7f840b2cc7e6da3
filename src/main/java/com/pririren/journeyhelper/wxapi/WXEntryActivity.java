/*
 * Declares an activity with no behavior beyond the platform Activity defaults.
 */
package com.pririren.journeyhelper.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
