package com.veldeto.country.ht.data.model.vodata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One tube link, as the radio broadcast carries it. */
@Parcelize
data class TubeLinkVo(
    var title: String?,
    var url: String?,
) : Parcelable
