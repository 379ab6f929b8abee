/*
 * Drives ZoomActivity from a launcher under Robolectric. open calls openActivity, builds the
 * activity from the intent Robolectric recorded, and idles the main looper so the pager pages
 * exist. The tests cover the shown texts, which URLs become pages, photo loading, bar toggling,
 * back with its animation, a start position and recreation.
 */
package com.veldeto.country.ht

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldeto.country.ht.component.activity.ZoomActivity
import com.veldeto.country.ht.data.model.vonet.NetResQnAList.QnAVo
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZoomActivityTest {

    private fun open(launcher: Activity, qVo: QnAVo?, position: Int): ZoomActivity {
        ZoomActivity.openActivity(launcher, qVo, position)
        val act = Robolectric.buildActivity(ZoomActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return act
    }

    private fun open(qVo: QnAVo?, position: Int) =
        open(Robolectric.buildActivity(Activity::class.java).setup().get(), qVo, position)

    private fun text(act: Activity, id: Int) = act.requireViewById<TextView>(id).text.toString()

    @Test
    fun showsTheEntrysPhotosAndTogglesTheBar() {
        val png = File.createTempFile("photo", ".png")
        // A real 4×3 PNG on disk, so its file: URL decodes to a bitmap instead of null.
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png)
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        val act = open(launcher, QnAVo("Title", "2026-12-16", png.toURI().toString(), "file:///missing.png"), 0)
        // The enter animation is recorded on the launcher, the activity that openActivity was
        // given.
        assertEquals(R.anim.slide_in_right, shadowOf(launcher).pendingTransitionEnterAnimationResourceId)
        assertEquals("Title", text(act, R.id.v_tvTitle))
        assertEquals("2026-12-16", text(act, R.id.v_tvQnaDate))
        val pager = act.requireViewById<ViewPager>(R.id.v_vpPager)
        val adapter = pager.adapter as FragmentStatePagerAdapter
        assertEquals(2, adapter.count)
        // The guide reads position + 1 over the page count, so page 0 of 2 gives 1/2.
        assertEquals("1/2", text(act, R.id.v_tvPhotoGuide))

        // The readable photo is shown; the missing one leaves its page empty.
        val photo = adapter.getItem(0).requireView() as ImageView
        // The photo loads on its own thread. This waits up to 200 × 25 ms = 5 s, idling the looper
        // each round so the posted setImageBitmap runs.
        for (i in 1..200) {
            if (photo.drawable != null) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(photo.drawable)
        // missing.png can't be opened, so ZoomFragment's catch leaves this page without a
        // drawable.
        assertNull((adapter.getItem(1).requireView() as ImageView).drawable)

        pager.currentItem = 1
        assertEquals("2/2", text(act, R.id.v_tvPhotoGuide))
        val bar = act.requireViewById<View>(R.id.v_llActionBar)
        // Each tap on a photo flips the action bar between GONE and VISIBLE.
        photo.performClick()
        assertEquals(View.GONE, bar.visibility)
        photo.performClick()
        assertEquals(View.VISIBLE, bar.visibility)

        act.requireViewById<View>(R.id.v_llBack).performClick()
        assertTrue(act.isFinishing)
        // The close animation is recorded as the exit resource on ZoomActivity itself.
        assertEquals(android.R.anim.slide_out_right, shadowOf(act).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun missingEntryOneUrlAndStartPosition() {
        val none = open(null, 0)
        // A null entry finishes at once and leaves the guide empty.
        assertTrue(none.isFinishing)
        assertEquals("", text(none, R.id.v_tvPhotoGuide))

        // An empty img_url_1 gives no page, so there is one page and the guide reads 1/1.
        val one = open(QnAVo("t", "d", "", "file:///missing.png"), 0)
        assertEquals(1, one.requireViewById<ViewPager>(R.id.v_vpPager).adapter!!.count)
        assertEquals("1/1", text(one, R.id.v_tvPhotoGuide))

        val second = open(QnAVo("t", "d", "file:///1.png", "file:///2.png"), 1)
        assertEquals(1, second.requireViewById<ViewPager>(R.id.v_vpPager).currentItem)
        assertEquals("2/2", text(second, R.id.v_tvPhotoGuide))

        // The tap listener is not kept in fragment arguments, so after recreate the test expects
        // the new activity to set it again on the restored page.
        val again = Robolectric.buildActivity(ZoomActivity::class.java, second.intent).setup().recreate().get()
        again.supportFragmentManager.fragments[0].requireView().performClick()
        assertEquals(View.GONE, again.requireViewById<View>(R.id.v_llActionBar).visibility)
    }
}
