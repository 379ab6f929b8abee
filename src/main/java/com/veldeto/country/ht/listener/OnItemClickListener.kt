/*
 * Tap callback that receives an item position; ZoomFragment always passes 0.
 */
package com.veldeto.country.ht.listener

interface OnItemClickListener {
    fun onItemClickListener(nPosition: Int)
}
