/*
 * Gives the wall-clock time that AppService stores as its heartbeat check and success times.
 */
package com.veldeto.country.ht.common

object ComTime {
    /** The current time in milliseconds. */
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
