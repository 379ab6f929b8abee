/*
 * overridePendingTransition affects only the transition just requested; opening uses the app's own
 * slide resources, closing uses the framework's android.R.anim pair.
 */
package com.veldeto.country.ht.common

import android.app.Activity
import com.veldeto.country.ht.R

/**
 * Screen transitions, called right after startActivity or finish.
 */
object ComAni {
    // The new screen slides in from the right.
    fun openRightToLeftAnimation(act: Activity) {
        act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // The closing screen slides out to the right.
    fun closeLeftToRightAnimation(act: Activity) {
        act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
