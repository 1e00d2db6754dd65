/*
 * Checks the image screens end to end under Robolectric: the avatar grid in MainThreeFragment,
 * DetailActivity's nine other images, and MoreActivity's grid of every file under the 沙雕 asset
 * folder. It also covers downloads into the app's DCIM folder, the fast-click guard, and whether
 * the data tables point at real resources and assets. Taps go through row(), which binds a fresh
 * row with the list's real adapter. What a tap passed on is read back either from the next started
 * activity or from DetailActivity's shownPath.
 */
package com.evraria.module_main

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.activity.DetailActivity
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.activity.MoreActivity
import com.evraria.module_main.data.getLiaoTianAnLiList
import com.evraria.module_main.data.icons1
import com.evraria.module_main.data.icons2
import com.evraria.module_main.data.icons3
import com.evraria.module_main.data.myIcon
import com.evraria.module_main.data.names1
import com.evraria.module_main.data.names2
import com.evraria.module_main.data.names3
import com.evraria.module_main.databinding.AdapterFirstRv2Binding
import com.evraria.module_main.databinding.AdapterThridRv1Binding
import com.evraria.module_main.entity.BannerData
import com.evraria.module_main.fragment.MainThreeFragment
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 1, 2, 3, 6 and 11: the avatar grid, the detail view, the download, the more grid and the data. */
@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    /**
     * The activity is built once per test, on first use, with the avatar fragment already
     * committed by setup.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * The first fragment is MainThreeFragment, the one MainActivity's initView shows.
     */
    private val avatars get() = main.supportFragmentManager.fragments.first() as MainThreeFragment

    /**
     * TYPE 1 goes with 头像 paths and TYPE 0 with 沙雕 paths in the tests below.
     */
    private fun detail(type: Int, path: String) = Robolectric.buildActivity(
        DetailActivity::class.java, Intent().putExtra("TYPE", type).putExtra("PATH", path)
    ).setup().get()

    /** The item of each row, as the row's tap hands it on (PATH, or the image that DetailActivity shows). */
    private fun tapped(rows: Int, tap: (Int) -> String) = (0 until rows).map(tap)

    private fun Activity.startedPath(type: Int): String {
        // nextStartedActivity consumes the recorded intent, so each tap must be followed by
        // exactly one call.
        val started = shadowOf(this).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component?.className)
        assertEquals(type, started.getIntExtra("TYPE", -1))
        return started.getStringExtra("PATH")!!
    }

    @Test
    fun avatarGridShowsSixImagesAndATapOpensTheirDetail() {
        val rv1 = avatars.binding.rv1
        assertEquals(6, rv1.adapter!!.itemCount)
        val paths = tapped(6) { rv1.row<AdapterThridRv1Binding>(it).root.performClick(); main.startedPath(1) }
        // Six distinct paths under 头像/ means each row carries its own image.
        assertEquals(6, paths.toSet().size)
        assertTrue(paths.all { it.startsWith("头像/") })
    }

    @Test
    fun detailShowsNineOtherImagesAndDrawsNewOnes() {
        val activity = detail(1, "头像/头像1.png")
        val rv = activity.binding.rv
        // A lambda, so that the rows can be read again after tv redraws them.
        val shown = { tapped(9) { rv.row<AdapterFirstRv2Binding>(it).root.performClick(); activity.shownPath } }
        val first = shown()
        assertEquals(9, first.toSet().size)
        // The image passed in never appears among its nine neighbours.
        assertTrue(first.all { it.startsWith("头像/") && it != "头像/头像1.png" })
        val large = activity.shownPath
        // The last tap sets the large image, so it equals the last collected path.
        assertEquals(first.last(), large)
        activity.binding.tv.performClick()
        val next = shown()
        assertEquals(9, next.toSet().size)
        // After tv redraws the rows, the image on show is not among the new nine.
        assertFalse(large in next)
    }

    @Test
    fun moreGridShowsEveryMemeAndATapOpensItsDetail() {
        val activity = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        val rv = activity.binding.rv
        val paths = tapped(rv.adapter!!.itemCount) { rv.row<AdapterFirstRv2Binding>(it).root.performClick(); activity.startedPath(0) }
        // Compares against the asset folder's actual listing, so the grid must hold every file and
        // no others.
        assertEquals(activity.assets.list("沙雕")!!.map { "沙雕/$it" }.toSet(), paths.toSet())
        assertTrue(rv.layoutManager is StaggeredGridLayoutManager)
        val detail = detail(0, paths[0])
        assertTrue(tapped(9) { detail.binding.rv.row<AdapterFirstRv2Binding>(it).root.performClick(); detail.shownPath }
            .all { it.startsWith("沙雕/") && it != paths[0] })

        @Suppress("UNCHECKED_CAST")
        (rv.adapter as BaseRvAdapter<String, *>).refreshData(emptyList())
        assertTrue(rv.layoutManager is LinearLayoutManager)
    }

    private fun assertDownloads(activity: Activity, download: View, asset: String) {
        val dcim = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
        val before = dcim.listFiles()!!.toSet()
        download.performClick()
        // The loading dialog must be up straight after the tap; idling one second of main-looper
        // time lets the copy and its toast finish.
        assertTrue(WaitDialog.getInstance().isShow)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single fails unless exactly one new file appeared, and that file must be named by digits
        // with a .png ending and be byte-equal to the asset.
        val copy = (dcim.listFiles()!!.toSet() - before).single()
        assertTrue(copy.name.matches(Regex("\\d+\\.png")))
        assertTrue(activity.assets.open(asset).readBytes().contentEquals(copy.readBytes()))
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadCopiesTheAssetToDcimOrToastsAFailure() {
        val avatar = avatars.binding.rv1.row<AdapterThridRv1Binding>(0)
        avatar.root.performClick()
        assertDownloads(main, avatar.sivDownload, main.startedPath(1))

        val detail = detail(1, "头像/头像1.png")
        val row = detail.binding.rv.row<AdapterFirstRv2Binding>(0)
        row.root.performClick()
        assertDownloads(detail, row.sivDownload, detail.shownPath)

        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        val meme = more.binding.rv.row<AdapterFirstRv2Binding>(0)
        meme.root.performClick()
        assertDownloads(more, meme.sivDownload, more.startedPath(0))

        // A path with no asset behind it must end in the failure toast.
        detail.download("头像/none.png")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondTapInQuickSuccessionIsIgnored() {
        var taps = 0
        val view = View(main).apply { setOnFastClickListener { taps++ } }
        view.performClick()
        view.performClick()
        assertEquals(1, taps)
        // Time moves on by at least 500 ms, the guard's interval, before the third tap, which
        // therefore counts.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, taps)
    }

    @Test
    fun theDataNamesWhatExists() {
        assertEquals(listOf(6, 6, 6), listOf(names1, names2, names3).map { it.size })
        (icons1 + icons2 + icons3 + myIcon + avatars.picList).forEach { assertNotNull(main.getDrawable(it)) }
        assertEquals(listOf("情景一", "情景二", "情景三", "情景四"), getLiaoTianAnLiList().map { it.title })
        // Banner images are asset URLs; stripping the asset prefix must leave a path that opens.
        BannerData.forEach { main.assets.open(it.img.removePrefix("file:///android_asset/")).close() }
    }
}
