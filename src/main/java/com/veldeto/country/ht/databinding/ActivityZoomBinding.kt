/*
 * Looks up each view under the given root by id once, when bind constructs the binding.
 * requireViewById throws if an id is missing, so a layout that lacks one fails at bind time rather
 * than later.
 */
package com.veldeto.country.ht.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.veldeto.country.ht.R

/**
 * The binding of layout activity_zoom, as the data-binding compiler would generate it.
 */
class ActivityZoomBinding private constructor(root: View) : ViewDataBinding() {
    @JvmField val vVpPager: ViewPager = ViewCompat.requireViewById(root, R.id.v_vpPager)
    @JvmField val vLlActionBar: LinearLayout = ViewCompat.requireViewById(root, R.id.v_llActionBar)
    @JvmField val vLlBack: TextView = ViewCompat.requireViewById(root, R.id.v_llBack)
    @JvmField val vTvTitle: TextView = ViewCompat.requireViewById(root, R.id.v_tvTitle)
    @JvmField val vTvQnaDate: TextView = ViewCompat.requireViewById(root, R.id.v_tvQnaDate)
    @JvmField val vTvPhotoGuide: TextView = ViewCompat.requireViewById(root, R.id.v_tvPhotoGuide)

    companion object {
        // A static bind is what DataBindingUtil.setContentView finds through getMethod and invokes
        // with a null receiver.
        @JvmStatic
        fun bind(view: View): ActivityZoomBinding = ActivityZoomBinding(view)
    }
}
