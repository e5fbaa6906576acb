/*
 * Parses SVG outlines and median points into Paths, draws every outline in grey, and fills strokes
 * in order up to a fractional progress. setStrokes and setMedians only store index-aligned lists;
 * animateStrokes must follow them, because it reads the stroke count and triggers the redraw. The
 * partial stroke is a wide round pen run along part of its median and clipped to that stroke's
 * outline.
 */
package calligraphy.copy.lib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.PathParser

/**
 * Draws a character over its grey outline, stroke after stroke, each revealed along its median.
 */
class ChineseCharacterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var strokes: List<Path> = emptyList()
    private var medians: List<Path> = emptyList()
    /** Strokes drawn so far; the fraction is how much of the next one shows. */
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val pen = Paint(fill).apply {
        style = Paint.Style.STROKE
        // This width is in the 1024 data box, not pixels, because onDraw scales the canvas; it is
        // so wide that the outline clip sets the shape.
        strokeWidth = 200f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun setStrokes(strokes: List<String>) {
        this.strokes = strokes.map { PathParser.createPathFromPathData(it) }
    }

    fun setMedians(medians: List<List<PointF>>) {
        this.medians = medians.map { points ->
            Path().apply { points.forEachIndexed { i, p -> if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) } }
        }
    }

    fun animateStrokes(animate: Boolean) {
        // Cancelling first keeps an earlier run from overwriting progress.
        animator?.cancel()
        progress = if (animate) 0f else strokes.size.toFloat()
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, strokes.size.toFloat()).apply {
                // The run lasts 800 ms times the stroke count, e.g. 4 seconds for 5 strokes.
                duration = 800L * strokes.size
                addUpdateListener { progress = it.animatedValue as Float; invalidate() }
                start()
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val scale = minOf(width, height) / 1024f
        canvas.save()
        // Example: a 512 by 600 view gives scale 0.5 and a y shift of 44 + 450 = 494; with y
        // flipped, data y 900 lands on pixel 44 and y -124 on pixel 556, filling the centred
        // square.
        canvas.translate((width - 1024 * scale) / 2, (height - 1024 * scale) / 2 + 900 * scale)
        canvas.scale(scale, -scale)
        strokes.forEachIndexed { i, stroke ->
            canvas.drawPath(stroke, outline)
            // At progress 2.4, strokes 0 and 1 are filled, stroke 2 shows 40% of its median, and
            // later strokes keep only their outline; when progress equals the count, all strokes
            // are filled.
            if (i < progress.toInt()) {
                canvas.drawPath(stroke, fill)
            } else if (i == progress.toInt()) {
                val measure = PathMeasure(medians[i], false)
                val shown = Path()
                measure.getSegment(0f, measure.length * (progress - i), shown, true)
                canvas.save()
                canvas.clipPath(stroke)
                canvas.drawPath(shown, pen)
                canvas.restore()
            }
        }
        canvas.restore()
    }
}
