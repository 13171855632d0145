/*
 * Locks the activity to portrait when the flag is true, otherwise to landscape.
 */
package com.jalvovel.pextension

import android.app.Activity
import android.content.pm.ActivityInfo

inline fun Activity.setPortrait(portrait: Boolean) =
    setRequestedOrientation(if (portrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
