/*
 * Drives MainActivity under Robolectric to the Bluetooth tab and checks, through the real
 * fragment, what a user sees. That covers rows for bonded and found devices, requests to enable
 * Bluetooth and to become discoverable, location permission handling and whether the feed ad is
 * shown. Every step that commits fragments or posts to the main looper is followed by idling that
 * looper. isVip is set on AppUsersInfoUtils itself rather than on an instance, so it is reset
 * after each test.
 */
package com.evraria.module_main

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.databinding.AdapterXiaoSiBinding
import com.evraria.module_main.fragment.XiaoSiFragment
import com.evraria.module_permission.requestPermission
import com.evraria.module_user.utils.AppUsersInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Jobs 7 and 8: the Bluetooth device list and the feed ad. */
@RunWith(RobolectricTestRunner::class)
class BluetoothTest {
    /**
     * setup runs create, start, postCreate, resume and visible, so MainActivity has already shown
     * its first fragment.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity get() = controller.get()
    private val bluetooth get() = BluetoothAdapter.getDefaultAdapter()

    private fun open(): XiaoSiFragment {
        // The tab click commits a replace transaction, which only takes effect when the looper
        // idles.
        activity.binding.btBluetooth.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fl) as XiaoSiFragment
    }

    @After
    fun signOut() {
        AppUsersInfoUtils.isVip = false
    }

    @Test
    fun listsTheBondedAndFoundDevicesAndStartsDiscovery() {
        val bonded = bluetooth.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(bonded).setName("耳机")
        shadowOf(bluetooth).setBondedDevices(setOf(bonded, bluetooth.getRemoteDevice("66:77:88:99:AA:BB")))
        // With Bluetooth off, opening the fragment must ask the system to enable it, which is
        // checked next.
        shadowOf(bluetooth).setEnabled(false)
        val fragment = open()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val rv = fragment.binding.rv
        val rows = (0 until rv.adapter!!.itemCount).map { rv.row<AdapterXiaoSiBinding>(it) }
        assertTrue(rows.any { it.tv.text == "蓝牙名：耳机 \nMAC地址：00:11:22:33:44:55" && it.tv2.text == bonded.toString() })
        // Rows alternate between white and #EAEAEF by position, checked here on the two bonded
        // devices.
        assertEquals(listOf(Color.WHITE, Color.parseColor("#EAEAEF")), rows.map { (it.root.background as ColorDrawable).color })

        fragment.binding.bt1.performClick()
        // bt1 leads to a request for both location permissions and, before they are answered, to a
        // discoverable request for 300 seconds; discovery starts only after the grant.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        val discoverable = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.action)
        assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0))
        assertFalse(bluetooth.isDiscovering)
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // as the system does on answering
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertTrue(bluetooth.isDiscovering)

        val found = bluetooth.getRemoteDevice("CC:DD:EE:FF:00:11")
        // The second broadcast carries no device extra and must add no row, so three rows means
        // two bonded devices plus one found device.
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(found.toString(), rv.row<AdapterXiaoSiBinding>(2).tv2.text)

        // Leaving the tab must unregister the ACTION_FOUND receiver, so none is left on the
        // application.
        activity.binding.btAvatar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity.application).getReceiversForIntent(Intent(BluetoothDevice.ACTION_FOUND)).isEmpty())
    }

    @Test
    fun requestPermissionAsksForWhatIsMissingAndRunsOnceAllAreGranted() {
        val fragment = open()
        // The reasons are empty because requestPermission only reads the permission names; coarse
        // is granted beforehand, so each round asks for fine alone.
        val permissions = listOf(ACCESS_COARSE_LOCATION to "", ACCESS_FINE_LOCATION to "")
        shadowOf(activity.application).grantPermissions(ACCESS_COARSE_LOCATION)
        var runs = 0
        // Both rounds ask for fine only; the denied round adds no run and the granted round adds
        // one.
        for (answer in listOf(PERMISSION_DENIED, PERMISSION_GRANTED)) {
            fragment.requestPermission(permissions) { runs++ }
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // as the system does on answering
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        }
        assertEquals(1, runs)
        shadowOf(activity.application).grantPermissions(ACCESS_FINE_LOCATION)
        // With both permissions granted, no request is made and block runs at once, inside the
        // call.
        fragment.requestPermission(permissions) { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun theFeedAdShowsOnlyToUsersWhoAreNotVip() {
        val fragment = open()
        assertEquals(1, fragment.binding.flAd.childCount)
        AppUsersInfoUtils.isVip = true
        // The ad state is checked again on resume: once isVip is set, a pause and resume must
        // leave flAd empty.
        controller.pause().resume()
        assertEquals(0, fragment.binding.flAd.childCount)
    }
}
