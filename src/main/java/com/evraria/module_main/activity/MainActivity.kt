/*
 * Hosts one fragment at a time in the fl container: each tab button replaces whatever is shown,
 * and the avatar fragment comes first. The buttons use the fast-click guard, so a double tap
 * within 500 ms does not queue two transactions.
 */
package com.evraria.module_main.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.fragment.XiaoSiFragment

/**
 * The launcher: 头像 and 蓝牙 show their fragment in the container, 更多 opens MoreActivity.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {
    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        binding.btAvatar.setOnFastClickListener { show(MainThreeFragment()) }
        binding.btBluetooth.setOnFastClickListener { show(XiaoSiFragment()) }
        binding.btMore.setOnFastClickListener { startActivity(Intent(this, MoreActivity::class.java)) }
        show(MainThreeFragment())
    }

    private fun show(fragment: Fragment) {
        // commit is asynchronous, which is why the tests idle the main looper before looking the
        // fragment up.
        supportFragmentManager.beginTransaction().replace(binding.fl.id, fragment).commit()
    }
}
