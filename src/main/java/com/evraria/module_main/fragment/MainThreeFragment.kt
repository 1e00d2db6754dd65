/*
 * Builds a screen with two lists: a three-column grid of six randomly chosen asset images, and a
 * list of quotes loaded through MyModel. Tapping an image opens DetailActivity with its asset
 * path. Its download icon copies the asset into the app's external DCIM folder and then saves it
 * to the system album. Tapping a quote opens a dialog with the quote, a random picture from
 * picList, and an icon that copies the quote to the clipboard. initView builds the image grid
 * first, then the quote list.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.imageview.ShapeableImageView
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.R
import com.evraria.module_main.activity.DetailActivity
import com.evraria.module_main.databinding.AdapterThirdRv2Binding
import com.evraria.module_main.databinding.AdapterThridRv1Binding
import com.evraria.module_main.databinding.FragmentMainThreeBinding
import com.evraria.module_main.entity.MrmyResult
import com.evraria.module_main.model.MyModel
import com.evraria.module_main.utils.getAssetsImg
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.util.Random

class MainThreeFragment : BaseViewModelFragment<FragmentMainThreeBinding, MyModel>() {

    /**
     * One of these drawables is picked each time a quote dialog opens, so the list must never be
     * empty or nextInt throws.
     */
    val picList = mutableListOf(
        R.mipmap.pic4,
        R.mipmap.pic5,
        R.mipmap.pic6,
        R.mipmap.pic7
    )


    override fun createViewBinding(): FragmentMainThreeBinding =
        FragmentMainThreeBinding.inflate(
            layoutInflater
        )

    override fun createViewModel(): MyModel =
        MyModel()

    override fun initView(view: View) {
        initRv1()
        initRv2()
    }

    private fun initRv2() {
        // rv2 is kept so the observer below can push every loaded quote list into it.
        val rv2 = binding.rv2.bindAdapter<AdapterThirdRv2Binding, MrmyResult>(this) {
            onBindView { binding, entity, _, _ ->
                with(binding) {
                    tvContent.text = entity.content
                    tvAuthor.text = "————${entity.author}"
                    root.setOnFastClickListener {
                        // A new dialog view is bound on each tap, so entity here is the quote of
                        // the tapped row.
                        val bindView = object :
                            OnBindView<MessageDialog>(R.layout.dialog_third_rv1) {
                            override fun onBind(dialog: MessageDialog, v: View) {
                                with(v) {
                                    val tvTitle = findViewById<TextView>(R.id.tvTitle)
                                    val tvContent = findViewById<TextView>(R.id.tvContent)
                                    val sivDownload =
                                        findViewById<ShapeableImageView>(R.id.sivDownload)
                                    val siv = findViewById<ShapeableImageView>(R.id.siv)
                                    tvTitle.text = "————${entity.author}"
                                    tvContent.text = entity.content
                                    sivDownload.setOnFastClickListener {
                                        // Author and content are joined with no separator between
                                        // them.
                                        ClipboardUtils.copyText("${entity.author}${entity.content}")
                                        toastShort("已复制到剪切板")
                                    }
                                    // A new Random is made on each open; with four ids nextInt(4)
                                    // yields 0 to 3, so 2 selects pic6.
                                    siv.setImageResource(
                                        picList[Random().nextInt(picList.size)]
                                    )//随机图片
                                }

                            }
                        }
                        MessageDialog.build(bindView)
                            .show()
                    }
                }
            }
        }

        // Each emitted result replaces the rows with its list field.
        model.mrmyList.observe(this) {
            rv2.refreshData(it.list)
        }
        // Starts the quote request; its result reaches the list only through mrmyList.
        model.getMrmy(this)
    }

    private fun initRv1() {
        // Takes the first six asset names after a shuffle; take returns fewer without failing if
        // the folder holds fewer than six.
        binding.rv1.bindAdapter<AdapterThridRv1Binding, String>(
            this,
            getAssetsImg(requireContext(), "头像").shuffled().take(6).toMutableList()
        ) {
            onBindView { binding, entity, _, _ ->
                with(binding) {
                    // Entries are paths relative to the assets root, so the same string serves
                    // both here and the asset copy in download.
                    glide(siv, "file:///android_asset/${entity}")
                    root.setOnFastClickListener {
                        // Passes type 1 and the asset path as extras.
                        startActivity(
                            Intent(requireContext(), DetailActivity::class.java)
                                .putExtra("TYPE", 1)
                                .putExtra("PATH", entity)
                        )
                    }
                    sivDownload.setOnFastClickListener {
                        download(entity)
                    }
                }
            }
            // Three columns, scrolling vertically.
            layoutManger = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    /**
     * Names the copy from the current time in milliseconds plus the asset's extension, so
     * "a/b.png" copied at 12345 becomes "12345.png".
     */
    private fun download(path: String) {
        showLoadingDialog("下载中...")
        with(path) {
            //图片后缀
            val imgExtension = FileUtils.getFileExtension(this)
            //图片保存名称 = 系统时间毫秒+图片后缀
            val imgName = "${System.currentTimeMillis()}.${imgExtension}"
            //图片保存路径 = 应用外部存储的DCIM目录
            val imgPath =
                requireActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath
            //复制图片
            val isCopySuccess = ResourceUtils.copyFileFromAssets(this, "$imgPath/$imgName")
            // The copy has already finished at this point; the delay only keeps the loading dialog
            // up for one second before the result is shown.
            binding.root.postDelayed({
                hideLoadingDialog()
                // On success the copied file is decoded and saved to the album as PNG, and then
                // the folder is handed to the media scanner.
                if (isCopySuccess) {
                    //保存图片到系统相册
                    ImageUtils.save2Album(
                        ImageUtils.getBitmap("$imgPath/$imgName"),
                        Bitmap.CompressFormat.PNG
                    )
                    //通知刷新系统图库
                    FileUtils.notifySystemToScan(imgPath)
                    toastShort("下载成功")
                } else {
                    // A failed asset copy skips the album save entirely.
                    toastShort("下载失败")
                }
            }, 1000)

        }
    }
}
