/*
 * Builds one photo page. newInstance stores the URL in the arguments. onCreateView returns a bare
 * ImageView at once, while a worker thread downloads and decodes the image and posts it back to
 * the view.
 */
package com.veldeto.country.ht.component.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.veldeto.country.ht.listener.OnItemClickListener
import java.net.URL

/**
 * One page of ZoomActivity: the photo at photoUrl, full screen. A tap on it calls
 * m_hOnItemClickListener.
 */
class ZoomFragment : Fragment() {

    /**
     * Not kept in arguments, so a fragment the system recreates starts with null here and ignores
     * taps until the field is set again.
     */
    var m_hOnItemClickListener: OnItemClickListener? = null

    companion object {
        private const val ARG_PHOTO_URL = "ARG_PHOTO_URL"

        /**
         * Arguments survive recreation, which a constructor parameter would not.
         */
        fun newInstance(photoUrl: String): ZoomFragment {
            val fragment = ZoomFragment()
            fragment.arguments = Bundle().apply { putString(ARG_PHOTO_URL, photoUrl) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ivPhoto = ImageView(inflater.context)
        ivPhoto.scaleType = ImageView.ScaleType.FIT_CENTER
        // A page shows one photo, so the listener always gets position 0.
        ivPhoto.setOnClickListener { m_hOnItemClickListener?.onItemClickListener(0) }

        // Read off the main thread, set on it; a URL that can't be read leaves the page empty.
        val photoUrl = requireArguments().getString(ARG_PHOTO_URL)
        Thread {
            val bitmap = try {
                // use closes the stream even on failure; decodeStream gives null for data it can't
                // decode, which the check below treats like an unreadable URL.
                URL(photoUrl).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                ivPhoto.post { ivPhoto.setImageBitmap(bitmap) }
            }
        }.start()
        return ivPhoto
    }
}
