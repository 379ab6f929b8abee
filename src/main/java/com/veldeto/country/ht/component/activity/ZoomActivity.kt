/*
 * Shows the images of a QnAVo as swipeable full-screen pages, opened through openActivity with the
 * item and a zero-based start page. onCreate reads both extras, closes at once when the item is
 * missing, and otherwise builds one ZoomFragment for each non-empty image URL into a list that the
 * pager adapter reads by index. That same list gives the page count shown in the counter text. An
 * item click reported by a page comes back through m_hOnItemClickListener and shows or hides the
 * top bar. The list must be filled before initViewSetting sets the adapter, since the pager reads
 * getCount then.
 */
package com.veldeto.country.ht.component.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldeto.country.ht.R
import com.veldeto.country.ht.common.ComAni
import com.veldeto.country.ht.component.fragment.ZoomFragment
import com.veldeto.country.ht.data.model.vonet.NetResQnAList
import com.veldeto.country.ht.databinding.ActivityZoomBinding
import com.veldeto.country.ht.listener.OnItemClickListener

class ZoomActivity : AppCompatActivity() {

    private lateinit var m_binding: ActivityZoomBinding
    /**
     * Item passed in through EXTRA_QNA_VO; if it is still null after reading, onCreate stops
     * early.
     */
    private var m_qVo: NetResQnAList.QnAVo? = null
    /**
     * Image URLs, kept at the same index as the matching fragment in m_arrPhotoFragment.
     */
    private val m_arrUrl = mutableListOf<String>()
    /**
     * Pages in display order, img_url_1 before img_url_2, so it holds zero to two fragments and
     * its size is the page count.
     */
    private val m_arrPhotoFragment = mutableListOf<ZoomFragment>()
    private var m_adtPager: ZoomPagerAdapter? = null
    /**
     * Zero-based index of the shown page; it starts from EXTRA_QNA_POSITION and then follows
     * onPageSelected.
     */
    private var m_nPosition: Int = 0

    companion object {
        const val EXTRA_QNA_VO = "EXTRA_QNA_VO"
        const val EXTRA_QNA_POSITION = "EXTRA_QNA_POSITION"
        /**
         * Starts the viewer for qVo at page position and plays the right-to-left transition right
         * after startActivity.
         */
        fun openActivity(act: Activity, qVo: NetResQnAList.QnAVo?, position: Int) {
            val intent = Intent(act, ZoomActivity::class.java)
            intent.putExtra(EXTRA_QNA_VO, qVo)
            intent.putExtra(EXTRA_QNA_POSITION, position)
            act.startActivity(intent)
            ComAni.openRightToLeftAnimation(act)
        }
    }


    private val m_hOnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.v_llBack -> {
                closeActivity()
            }
        }
    }

    private fun closeActivity() {
        finish()
        // The back button and the missing-item path both close through here, so both pair finish
        // with the left-to-right transition.
        ComAni.closeLeftToRightAnimation(this)
    }

    /**
     * View Pager Listener
     */
    private val m_hOnViewPagerChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            m_nPosition = position
            // The counter is one-based; selecting index 1 of two pages shows 2/2.
            m_binding.vTvPhotoGuide.text = "${m_nPosition + 1}/${m_arrPhotoFragment.size}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        m_binding = DataBindingUtil.setContentView(this, R.layout.activity_zoom)
        m_qVo = intent.getParcelableExtra(EXTRA_QNA_VO)
        m_nPosition = intent.getIntExtra(EXTRA_QNA_POSITION, 0)

        // finish() does not return from onCreate, so with no QnAVo setup stops here.
        if (m_qVo == null) {
            closeActivity()
            return
        }

        m_arrPhotoFragment.clear()
        m_qVo?.let { qVo ->
            if (!qVo.img_url_1.isNullOrEmpty()) {
                // The !! cannot fail here because the check above has already ruled out null.
                val photoUrl: String = qVo.img_url_1!!
                m_arrUrl.add(photoUrl)
                m_arrPhotoFragment.add(ZoomFragment.newInstance(photoUrl))
            }
            if (!qVo.img_url_2.isNullOrEmpty()) {
                val photoUrl: String = qVo.img_url_2!!
                m_arrUrl.add(photoUrl)
                m_arrPhotoFragment.add(ZoomFragment.newInstance(photoUrl))
            }
        }
        // Pages the pager restores after a recreate get the listener too.
        (m_arrPhotoFragment + supportFragmentManager.fragments.filterIsInstance<ZoomFragment>())
            .forEach { it.m_hOnItemClickListener = m_hOnItemClickListener }

        // Runs after the fragment list is filled, because the adapter and the counter both read
        // its size.
        initViewSetting()
    }

    private fun initViewSetting() {
        m_binding.vLlBack.setOnClickListener(m_hOnClickListener)
        m_binding.vTvTitle.setText(m_qVo?.title)
        m_binding.vTvQnaDate.setText(m_qVo?.create_date)

        // ViewPager
        m_adtPager = ZoomPagerAdapter(supportFragmentManager);
        // There are at most two pages, so a limit of 3 keeps every page alive once the pager has
        // built it.
        m_binding.vVpPager.setOffscreenPageLimit(3);
        m_binding.vVpPager.setAdapter(m_adtPager);
        m_binding.vVpPager.addOnPageChangeListener(m_hOnViewPagerChangeListener);
        m_binding.vVpPager.setCurrentItem(m_nPosition, false);
        // Example: start position 0 with two images shows 1/2.
        m_binding.vTvPhotoGuide.setText("${m_nPosition + 1}/${m_arrPhotoFragment.size}")
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page reaches RESUMED and the
     * other pages stay STARTED.
     */
    inner class ZoomPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Returns the prebuilt fragment instead of creating a new one, so the page order
            // matches m_arrPhotoFragment.
            return m_arrPhotoFragment[position]
        }

        override fun getCount(): Int {
            return m_arrPhotoFragment.size
        }

    }

    /**
     * Every page gets this listener in onCreate; it ignores nPosition, and each click only flips
     * the bar.
     */
    private val m_hOnItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(nPosition: Int) {
            toggleAppBar()
        }
    }

    private fun toggleAppBar() {
        // Only VISIBLE and GONE are switched, so an INVISIBLE bar stays as it is.
        when (m_binding.vLlActionBar.getVisibility()) {
            View.VISIBLE -> {
                m_binding.vLlActionBar.setVisibility(View.GONE)
            }

            View.GONE -> {
                m_binding.vLlActionBar.setVisibility(View.VISIBLE)
            }
        }
    }

}
