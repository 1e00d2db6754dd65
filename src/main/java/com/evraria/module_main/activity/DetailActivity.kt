/*
 * Shows one asset image in a large preview above a three-column staggered grid of other images
 * picked at random from an asset folder chosen by the TYPE extra. setData holds the grid entries
 * and shownPath the previewed image. getImg rebuilds setData around shownPath, and each refresh
 * hands the adapter a copy of it. Tapping a grid item previews it, and its download button copies
 * the asset into the app's DCIM folder and saves it to the album.
 */
package com.evraria.module_main.activity

import android.graphics.Bitmap
import android.os.Environment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.ActivityDetailBinding
import com.evraria.module_main.databinding.AdapterFirstRv2Binding
import com.evraria.module_main.utils.getAssetsImg

class DetailActivity : BaseViewModelActivity<ActivityDetailBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityDetailBinding = ActivityDetailBinding.inflate(layoutInflater)
    /**
     * A set keeps insertion order and drops repeated random picks, which is why getImg loops until
     * the size reaches ten.
     */
    private val setData = LinkedHashSet<String>()
    var shownPath = ""
    override fun initView() {
        // PATH is required; a missing extra throws here.
        val path = getString("PATH")!!
        val type = getInt("TYPE", 0)
        // Until getImg replaces it below, the set holds only the opening image.
        setData.add(path)
        shownPath = path
        binding.siv.glide("file:///android_asset/${path}")
        val rv = binding.rv.bindAdapter<String, AdapterFirstRv2Binding>(arrayListOf()) {
            onBindView { adapterBinding, itemData, position, _ ->
                adapterBinding.siv.glide("file:///android_asset/${itemData}")
                adapterBinding.root.setOnFastClickListener {
                    // Show the tapped item in the activity's main preview
                    shownPath = itemData
                    binding.siv.glide("file:///android_asset/${itemData}")
                }
                adapterBinding.sivDownload.setOnFastClickListener {
                    download(itemData)
                }

            }
            layoutManger = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

        }


        getImg(type)
        rv.refreshData(setData.toMutableList())

        // Each tap draws new random picks around whatever image is currently previewed.
        binding.tv.setOnFastClickListener {
            getImg(type)
            rv.refreshData(setData.toMutableList())
        }


    }

    /**
     * 随机获取几个固定目录的图片
     */
    private fun getImg(type: Int) {
        // Any type other than 0 or 1 leaves setData as it is.
        when (type) {
            0 -> {
                setData.clear()
                // The previewed path counts toward the ten, so once it is removed the grid shows
                // nine other images.
                setData.add(shownPath)
                while (setData.size < 10) {
                    setData.addAll(getAssetsImg(this, "沙雕").shuffled().take(1))
                }
                setData.remove(shownPath)
            }

            1 -> {
                setData.clear()
                setData.add(shownPath)
                while (setData.size < 10) {
                    setData.addAll(getAssetsImg(this, "头像").shuffled().take(1))
                }
                setData.remove(shownPath)
            }
        }
    }

    fun download(path: String) {
        showLoadingDialog("下载中...")
        val extension = FileUtils.getFileExtension(path)
        // The name is the current time in milliseconds plus the asset's extension, for example
        // "<millis>.jpg".
        val fileName = "${System.currentTimeMillis()}.$extension"
        val targetPath = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath
        val copyFileFromAssets = ResourceUtils.copyFileFromAssets(path, "$targetPath/$fileName")
        // The copy has already finished at this point; the delay only keeps the loading dialog up
        // for one second before the result is shown.
        binding.root.postDelayed(Runnable {
            hideLoadingDialog()
            if (copyFileFromAssets) {
                val bitmap = ImageUtils.getBitmap("$targetPath/$fileName") // 从文件路径加载Bitmap
                // The album copy is saved as PNG whatever the source extension was.
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
                FileUtils.notifySystemToScan(targetPath)
                toastShort("下载成功")
            } else {
                toastShort("下载失败")
            }
        }, 1000)
    }
}
