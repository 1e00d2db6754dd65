/*
 * Lists Bluetooth devices in a RecyclerView: devices already bonded are shown when the view is set
 * up, and devices reported by discovery are appended by a broadcast receiver. A button click asks
 * for location permissions before starting discovery, and also asks the user to make this device
 * discoverable. The receiver is registered in initView and unregistered in onDestroyView, so the
 * two must stay paired. Each resume reloads an ad into the fragment's ad container.
 */
package com.evraria.module_main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.AdapterXiaoSiBinding
import com.evraria.module_main.databinding.FragmentXiaoSiBinding
import com.evraria.module_permission.requestPermission
import com.evraria.module_user.utils.AppUsersInfoUtils
import com.pangolin.lib_gromore_ad.config.CSJAdMangeHolder

class XiaoSiFragment : BaseViewModelFragment<FragmentXiaoSiBinding, BaseViewModel>() {

    /**
     * Request code sent with the enable-Bluetooth intent in initView.
     */
    private val REQUEST_ENABLE_BT: Int = 1
    private var pairedDevices: MutableSet<BluetoothDevice>? = mutableSetOf()
    /**
     * Lazy so the adapter is built on first use in initView, after the view binding exists; the
     * receiver reuses the same adapter.
     */
    private val rv by lazy {
        binding.rv.bindAdapter<BluetoothDevice, AdapterXiaoSiBinding>(
            this@XiaoSiFragment,
            mutableListOf<BluetoothDevice>(), BindViewAdapterConfig<BluetoothDevice, AdapterXiaoSiBinding>().apply {
                onBindView { adapterBinding, device, index, selectPosition ->
                    adapterBinding.tv.text = "蓝牙名：${device.name} \nMAC地址：${device.address}"
                    // Rows alternate by position, for example indices 0 and 2 get white and
                    // indices 1 and 3 get grey.
                    when (index % 2) {
                        0 -> {
                            adapterBinding.root.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        }
                        1 -> {
                            adapterBinding.root.setBackgroundColor(Color.parseColor("#EAEAEF"))
                        }
                    }

                    // The second text shows the device's toString output.
                    adapterBinding.tv2.text = device.toString()
                }
                layoutManger = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            })
    }

    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding(): FragmentXiaoSiBinding {
        return FragmentXiaoSiBinding.inflate(layoutInflater)
    }

    @SuppressLint("MissingPermission")
    override fun initView(view: View) {
        // ###################### 开启蓝牙相关 ###################### //

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // The enable request does not block, so the bonded-device query below runs without waiting
        // for the user's answer.
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        }
        // ###################### 查询已配对的设备列表 ###################### //
        pairedDevices = bluetoothAdapter.bondedDevices
        // The bonded set is copied into a mutable list before being given to the adapter.
        pairedDevices?.let { devices ->
            rv.refreshData(devices.toMutableList())
        }

        // ###################### 监听搜索到的蓝牙列表 ###################### //
        binding.bt1.setOnFastClickListener {
            // Discovery starts only inside the callback that runs once the location permissions
            // are handled, while the discoverable request below runs on every click.
            requestPermission(
                mutableListOf(
                    Pair(
                        first = Manifest.permission.ACCESS_COARSE_LOCATION, second = ""
                    ), Pair(first = Manifest.permission.ACCESS_FINE_LOCATION, second = "")
                )
            ) {
                // #### 蓝牙搜索蓝牙设备 ####
                bluetoothAdapter.startDiscovery()
            }
            // #### 请求让本设备可被发现 ####
            val discoverableIntent: Intent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE).apply {
                // The duration extra is in seconds, so this asks for 300 seconds of visibility.
                putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300)
            }
            startActivityForResult(discoverableIntent, 1)

        }
        // ###################### 搜索到新的设备时 ###################### //

        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // Each call to initView registers the receiver once, and onDestroyView undoes that
        // registration.
        ContextCompat.registerReceiver(requireContext(), blueReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Handles only found-device broadcasts and ignores a broadcast that carries no device.
     */
    private val blueReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // 获取到新的蓝牙设备
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {
                        // No duplicate check is made here, so each broadcast appends its device as
                        // a one-item list.
                        rv.addLoadItem(mutableListOf(it))
                    }
                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must match the registration made in initView.
        requireContext().unregisterReceiver(blueReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the VIP flag from the user info utility along with the
        // ad container.
        CSJAdMangeHolder.loadInformationFlowAd(requireActivity(), binding.flAd, "MainHomeFragment", AppUsersInfoUtils.isVip)

    }
}
