/*
 * Hosts a tracing screen: the user draws over a text shown in an asset typeface on a square
 * canvas, with a grid image behind it. Both the text and the typeface path come in as intent
 * extras, and the typeface is loaded on a worker thread before the text is shown. A pager steps
 * through heading/text pairs from words.txt using pageIndex, and a horizontal strip from word.txt
 * can replace the traced text. Two popups are built on first use and then reused: one sets pen
 * width and color, the other sets grid style and color. The undo button calls showFullScreenAd,
 * and the save-to-image path lives in onAdDismissed.
 */
package ixtevik.hkaj.comg.activity.calligraphy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.calligraphy.copy.adapter.GridColorAdapter
import app.calligraphy.copy.adapter.PenColorAdapter
import app.calligraphy.copy.adapter.WordAdapter

import ixtevik.hkaj.comg.ad.AdActivity
import ixtevik.hkaj.comg.util.ImageSaver
import ixtevik.hkaj.comg.util.TextAssetLoader

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.permission.PermissionHelper

import kotlinx.android.synthetic.main.activity_calligraphy_copy.*

import org.jetbrains.anko.startActivity

import phtmnq.hkaj.comg.R

class CalligraphyCopyActivity : AdActivity() {

    /**
     * Null until the first tap on the matching button; after that the same popup is shown again,
     * so its seek bar and selected colour stay as the user left them.
     */
    private var colorPopup: QMUIPopup? = null
    private var brushPopup: QMUIPopup? = null
    /**
     * Read when the activity is created; only the pager uses it, indexing pairs of entries.
     */
    private var words = TextAssetLoader.readLines("fonts/words.txt")
    /**
     * Holds 1, 2 or 3, matching which calligraphy_ic_copy_grid image img_grid shows; 1 is the
     * starting grid.
     */
    private var gridMode = 1
    /**
     * Kept odd and moved in steps of 2, so pageIndex - 1 is always a heading; 41 first shows
     * words[40] as the heading and words[41] as the text.
     */
    private var pageIndex = 41

    override fun getLayoutId() = R.layout.activity_calligraphy_copy

    override fun initView() {
        val text = intent.getStringExtra("paramsContent")
        val typeface = intent.getStringExtra("paramsTypeface")
        // Both extras are required. Without this early return, the code below would load a null
        // asset path and display null text.
        if (text.isNullOrEmpty() || typeface.isNullOrEmpty()) {
            Toast.makeText(this, "临摹失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        topBar.setTitle("书法临摹")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        showLoading("")
        // createFromAsset reads the font file, so it runs off the main thread behind a loading
        // overlay. The text is assigned only together with the typeface, so it never appears in
        // the default font first.
        Thread(Runnable {
            val tf = Typeface.createFromAsset(assets, typeface)
            runOnUiThread {
                hideLoading()
                tv_content.typeface = tf
                tv_content.text = text
            }
        }).start()

        // The starting width of 20 matches the seek bar's offset of 20, so the width popup's
        // progress 0 corresponds to this value.
        canvasView.setColor(Color.BLACK)
        canvasView.setWidth(20f)

        // post defers the call until after layout, so flt.width is measured rather than 0 when
        // squareCanvas reads it.
        flt.post { squareCanvas() }

        btn_color.setOnClickListener { showColorPopup() }
        btn_brush.setOnClickListener { showBrushPopup() }
        btn_clear.setOnClickListener {
            canvasView.clear()
        }
        btn_undo.setOnClickListener {
            showFullScreenAd()
        }

        val characters = TextAssetLoader.readLines("fonts/word.txt")
        rv_word.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val wordAdapter = WordAdapter(characters)
        rv_word.adapter = wordAdapter
        // Choosing a character swaps only the traced text, keeping the loaded typeface. It clears
        // the strokes drawn over the old text and moves the highlight.
        wordAdapter.setOnItemClickListener { adapter, view, position ->
            val content = wordAdapter.getItem(position)
            tv_content.text = content
            canvasView.clear()
            wordAdapter.setCurrentPosition(position)
        }

        btn_prev.setOnClickListener {
            // The lowest reachable index is 1, which shows words[0] and words[1]; from there the
            // tip is shown instead.
            if (pageIndex > 1) {
                pageIndex -= 2
                showPageText(pageIndex)
            } else {
                showErrorTip(topBar, "已经是第一个")
            }
        }
        btn_next.setOnClickListener {
            // With 100 lines, stepping from 97 is allowed (97 < 98) and reaches 99, the last
            // index; at 99 the check fails and the tip appears.
            if (pageIndex < words.size - 2) {
                pageIndex += 2
                showPageText(pageIndex)
            } else {
                showErrorTip(topBar, "已经是最后一个")
            }
        }

        showPageText(pageIndex)

        showInterstitialAndBanners(vg_ad, vg_banner)
    }

    // Entries come in pairs: a heading at pageIndex - 1 and its text at pageIndex.
    private fun showPageText(pageIndex: Int) {
        tv_before.text = "【" + words[pageIndex - 1] + "】"
        tv_after.text = words[pageIndex]
    }

    @SuppressLint("InflateParams")
    private fun showColorPopup() {
        if (colorPopup != null) {
            colorPopup?.show(btn_color)
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.popup_copy1, null)
        val sbWidth = view.findViewById<SeekBar>(R.id.sb_width)
        sbWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label updates live and adds 20 to the progress, so progress 0 reads as 20.
                view.findViewById<TextView>(R.id.tv_width).text = (progress + 20).toString()
            }

            override fun onStartTrackingTouch(sb: SeekBar?) {
            }

            override fun onStopTrackingTouch(sb: SeekBar?) {
                // The width is applied only when the finger lifts, using the same +20 offset as
                // the label, so dragging does not change the pen mid-stroke.
                canvasView.setWidth((view.findViewById<SeekBar>(R.id.sb_width).progress + 20).toFloat())
            }
        })

        val penColorAdapter = PenColorAdapter(arrayListOf(
                Color.BLACK,
                Color.parseColor("#DF0000"),
                Color.parseColor("#DE6F00"),
                Color.parseColor("#DEDE00"),
                Color.parseColor("#6FDE00"),
                Color.parseColor("#00DE94"),
                Color.parseColor("#00B9DE"),
                Color.parseColor("#2500DE"),
                Color.parseColor("#9400DE"),
                Color.parseColor("#DE006F")
        ))
        // Marks the tapped swatch and sets the canvas pen to that colour; colour and width are
        // independent settings on canvasView.
        penColorAdapter.setOnItemClickListener { adapter, view, position ->
            penColorAdapter.setCheckPosition(position)
            canvasView.setColor(penColorAdapter.getItem(position))
        }

        view.findViewById<RecyclerView>(R.id.rv_color).layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rv_color).adapter =
                penColorAdapter
        // The cast relies on the RecyclerView's default animator being a SimpleItemAnimator.
        // Turning off change animations keeps the swatch whose check state changed from
        // cross-fading when it rebinds.
        val itemAnimator = view.findViewById<RecyclerView>(R.id.rv_color).itemAnimator
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // show both displays the popup above btn_color and returns it, so later calls take the
        // early-return branch.
        colorPopup = QMUIPopups.popup(this)
                .preferredDirection(QMUINormalPopup.DIRECTION_TOP)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                .view(view)
                .animStyle(QMUINormalPopup.ANIM_GROW_FROM_CENTER)
                .radius(QMUIDisplayHelper.dp2px(this, 10))
                .bgColor(Color.parseColor("#F2F2F2"))
                .borderColor(Color.parseColor("#F2F2F2"))
                .show(btn_color)
    }

    @SuppressLint("InflateParams")
    private fun showBrushPopup() {
        if (brushPopup != null) {
            brushPopup?.show(btn_brush)
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.popup_copy2, null)
        // Tapping the mode that is already active does nothing; otherwise gridMode and the grid
        // image change together so they stay in step.
        view.findViewById<ImageView>(R.id.img_mode1).setOnClickListener {
            if (gridMode != 1) {
                gridMode = 1
                img_grid.setImageResource(R.mipmap.calligraphy_ic_copy_grid1)
            }
        }
        view.findViewById<ImageView>(R.id.img_mode2).setOnClickListener {
            if (gridMode != 2) {
                gridMode = 2
                img_grid.setImageResource(R.mipmap.calligraphy_ic_copy_grid2)
            }
        }
        view.findViewById<ImageView>(R.id.img_mode3).setOnClickListener {
            if (gridMode != 3) {
                gridMode = 3
                img_grid.setImageResource(R.mipmap.calligraphy_ic_copy_grid3)
            }
        }

        val gridColorAdapter = GridColorAdapter(arrayListOf(
                Color.BLACK,
                Color.RED,
                Color.parseColor("#3C7BC7")
        ))
        // The chosen colour tints the grid image through a colour filter rather than swapping the
        // picture, so the three grid colours work with any of the three grid modes.
        gridColorAdapter.setOnItemClickListener { adapter, view, position ->
            img_grid.setColorFilter(gridColorAdapter.getItem(position))
            gridColorAdapter.setSelectPosition(position)
        }
        view.findViewById<RecyclerView>(R.id.rv_grid_color).layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rv_grid_color).adapter =
            gridColorAdapter
        val itemAnimator = view.findViewById<RecyclerView>(R.id.rv_grid_color).itemAnimator
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        brushPopup = QMUIPopups.popup(this)
                .preferredDirection(QMUINormalPopup.DIRECTION_TOP)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                .view(view)
                .animStyle(QMUINormalPopup.ANIM_GROW_FROM_CENTER)
                .radius(QMUIDisplayHelper.dp2px(this, 10))
                .bgColor(Color.parseColor("#F2F2F2"))
                .borderColor(Color.parseColor("#F2F2F2"))
                .show(btn_brush)
    }

    /**
     * Forces the frame's height to equal its measured width, making the writing area square
     * whatever the layout gives it vertically.
     */
    private fun squareCanvas() {
        val params = flt.layoutParams
        params.width = flt.width
        params.height = flt.width
        flt.layoutParams = params
    }

    /**
     * Only after storage permission is granted is flt captured on the main thread and written off
     * it. The toast goes back through runOnUiThread.
     */
    override fun onAdDismissed() {
        PermissionHelper.request(this, getString(R.string.permission_storage), {
            showLoading("正在保存...")
            // The view is drawn into a bitmap on the main thread; only writing it out runs on the
            // worker thread.
            val bitmap = ImageSaver.captureView(flt)
            Thread(Runnable {
                ImageSaver.saveBitmap(this, bitmap)
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                }
            }).start()
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    companion object {

        /**
         * A null context makes this a no-op; the extra keys must match the ones initView reads, or
         * the activity closes with the failure toast.
         */
        fun start(context: Context?, content: String, typeface: String) {
            context?.startActivity<CalligraphyCopyActivity>(
                "paramsContent" to content,
                "paramsTypeface" to typeface
            )
        }
    }
}
