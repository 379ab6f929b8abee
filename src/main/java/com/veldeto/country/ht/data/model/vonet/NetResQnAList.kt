/*
 * Nests QnAVo, the Parcelable entry that ZoomActivity.openActivity takes; in the tests, each
 * non-empty image URL becomes one pager page.
 */
package com.veldeto.country.ht.data.model.vonet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class NetResQnAList {
    /** One QnA entry, with up to two attached image URLs. */
    @Parcelize
    data class QnAVo(
        var title: String?,
        var create_date: String?,
        var img_url_1: String?,
        var img_url_2: String?,
    ) : Parcelable
}
