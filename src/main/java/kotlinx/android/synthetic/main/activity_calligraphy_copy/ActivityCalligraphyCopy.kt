// The view accessors that Kotlin's Android extensions would generate from layout
// activity_calligraphy_copy; no Maven build can run that compiler plugin.
package kotlinx.android.synthetic.main.activity_calligraphy_copy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calligraphy.copy.lib.view.sign.PaintView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import phtmnq.hkaj.comg.R

/**
 * Each accessor calls findViewById on every read and keeps no cache, so the activity must already
 * have set a layout that holds the id.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
val Activity.tv_before: TextView get() = findViewById(R.id.tv_before)
val Activity.tv_after: TextView get() = findViewById(R.id.tv_after)
val Activity.flt: FrameLayout get() = findViewById(R.id.flt)
val Activity.img_grid: ImageView get() = findViewById(R.id.img_grid)
/**
 * The view with this id must be a PaintView, or the read fails with a cast error.
 */
val Activity.canvasView: PaintView get() = findViewById(R.id.canvasView)
/**
 * The buttons are typed as plain View, so anything beyond click and visibility calls needs a cast.
 */
val Activity.btn_color: View get() = findViewById(R.id.btn_color)
val Activity.btn_brush: View get() = findViewById(R.id.btn_brush)
val Activity.btn_clear: View get() = findViewById(R.id.btn_clear)
val Activity.btn_undo: View get() = findViewById(R.id.btn_undo)
val Activity.btn_prev: View get() = findViewById(R.id.btn_prev)
val Activity.btn_next: View get() = findViewById(R.id.btn_next)
val Activity.rv_word: RecyclerView get() = findViewById(R.id.rv_word)
val Activity.vg_ad: ViewGroup get() = findViewById(R.id.vg_ad)
val Activity.vg_banner: ViewGroup get() = findViewById(R.id.vg_banner)

