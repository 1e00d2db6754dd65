/*
 * Checks MainActivity's navigation. After setup the avatar fragment is in fl, each tab button
 * swaps the fragment once the main looper runs the pending commit, and the more button starts
 * MoreActivity instead of changing the container.
 */
package com.evraria.module_main

import android.os.Looper
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.activity.MoreActivity
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.fragment.XiaoSiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun eachButtonOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fl) }
        assertTrue(shown() is MainThreeFragment)
        activity.binding.btBluetooth.performClick()
        // Without idling, the replace transaction would still be pending and the old fragment
        // would be found.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is XiaoSiFragment)
        activity.binding.btAvatar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is MainThreeFragment)
        activity.binding.btMore.performClick()
        // Robolectric records started activities instead of launching them, so the recorded
        // intent's component is compared by class name.
        assertEquals(MoreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
