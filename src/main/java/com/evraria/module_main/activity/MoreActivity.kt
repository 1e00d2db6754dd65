/*
 * Shows every image in one assets folder in a three-column staggered grid and lets each cell
 * either open a detail screen or save the image to the gallery. initView gets the asset paths,
 * puts the per-row binding logic in a BindViewAdapterConfig, and has an anonymous BaseRvAdapter
 * pass each bind to that config. The adapter's obDataList then picks the layout manager. download
 * copies the chosen asset into app storage, then a second later reports the result and, on
 * success, saves a copy to the album.
 */
package com.evraria.module_main.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.ActivityMoreBinding
import com.evraria.module_main.databinding.AdapterFirstRv2Binding
import com.evraria.module_main.utils.getAssetsImg

class MoreActivity : BaseViewModelActivity<ActivityMoreBinding, BaseViewModel>() {
    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding() = ActivityMoreBinding.inflate(layoutInflater)
    override fun initView() {
        binding.rv.run {
            val list = getAssetsImg(this@MoreActivity, "沙雕")
            val config = BindViewAdapterConfig<String, AdapterFirstRv2Binding>()
            // The last two callback arguments (position and selected position) go unused, so every
            // cell binds the same way whatever its position.
            config.onBindView { adapterBinding: AdapterFirstRv2Binding, item: String, _: Int, _: Int ->
                adapterBinding.siv.glide("file:///android_asset/$item")
                adapterBinding.root.setOnFastClickListener {
                    // TYPE 0 together with the same asset-relative PATH is what DetailActivity
                    // receives for this image.
                    startActivity(
                        Intent(this@MoreActivity, DetailActivity::class.java).putExtra(
                            "TYPE",
                            0
                        ).putExtra("PATH", item)
                    )
                }
                adapterBinding.sivDownload.setOnFastClickListener {
                    download(item)
                }
            }
            config.layoutManger =
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val rvAdapter = object :
                BaseRvAdapter<String, AdapterFirstRv2Binding>() {
                // Inflates with the RecyclerView's own context and attachToParent set to false,
                // because RecyclerView attaches item views itself.
                override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) =
                    AdapterFirstRv2Binding.inflate(LayoutInflater.from(context), parent, false)

                override fun bindView(binding: AdapterFirstRv2Binding, entity: String, position: Int) {
                    // Hands the bind to the shared config callback, along with the adapter's
                    // sSelectPosition as the fourth argument.
                    config.bindView.invoke(binding, entity, position, sSelectPosition)
                }
            }
            adapter = rvAdapter
            rvAdapter.refreshData(list)
            // An empty list falls back to a linear layout
            rvAdapter.obDataList.observe(this@MoreActivity) {
                // A null config layout manager also falls back to a linear one.
                layoutManager = if (it == false) LinearLayoutManager(context) else config.layoutManger ?: LinearLayoutManager(context)
            }
        }
    }

    /**
     * The asset copy runs at once on the calling thread; only the dialog dismissal and the result
     * toast wait the 1000 ms.
     */
    fun download(path: String) {
        showLoadingDialog("下载中...")
        val extension = FileUtils.getFileExtension(path)
        // Keeps the source extension on a timestamp name, e.g. "dir/a.jpg" copied at millis 12345
        // becomes "12345.jpg".
        val file = "${System.currentTimeMillis()}.$extension"
        // getExternalFilesDir is app-specific external storage, so writing there needs no storage
        // permission.
        val filePath = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath
        val result = ResourceUtils.copyFileFromAssets(path, "$filePath/$file")
        binding.root.postDelayed({
            hideLoadingDialog()
            if (result) {
                // Decodes the copied file and writes it to the album re-encoded as PNG, whatever
                // the original extension was.
                ImageUtils.save2Album(
                    ImageUtils.getBitmap("$filePath/$file"),
                    Bitmap.CompressFormat.PNG
                )
                FileUtils.notifySystemToScan(filePath)
                toastShort("下载成功")
            } else {
                toastShort("下载失败")
            }
        }, 1000)

    }
}
