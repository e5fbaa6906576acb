/*
 * Records each touch gesture as a Path paired with its own Paint, built from the pen settings at
 * finger-down, and replays the list in order in onDraw. Undo and redo move the last pair between
 * the stroke list and the redo list, and a new stroke empties the redo list.
 */
package calligraphy.copy.lib.view.sign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A canvas for finger drawing. Every stroke is kept, so strokes can be undone, redone and cleared.
 * Pen type 0 draws, 1 erases.
 */
class PaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface StepCallback {
        fun onStep()
    }

    private val strokes = ArrayList<Pair<Path, Paint>>()
    private val undone = ArrayList<Pair<Path, Paint>>()
    private var penColor = Color.BLACK
    private var penWidth = 20f
    private var penType = 0
    private var stepCallback: StepCallback? = null

    fun setColor(color: Int) {
        penColor = color
    }

    fun setWidth(width: Float) {
        penWidth = width
    }

    fun setPenType(type: Int) {
        penType = type
    }

    /** Called after each stroke, undo, redo and clear. */
    fun setStepCallback(callback: StepCallback?) {
        stepCallback = callback
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        // undo and redo call step even when nothing moved, so the callback fires on every press.
        if (canUndo()) undone.add(strokes.removeAt(strokes.size - 1))
        step()
    }

    fun redo() {
        if (canRedo()) strokes.add(undone.removeAt(undone.size - 1))
        step()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        step()
    }

    private fun step() {
        invalidate()
        stepCallback?.onStep()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The settings are copied into a new Paint here, so later changes to colour, width
                // or type affect only the next stroke.
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = penWidth
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    color = penColor
                    if (penType == 1) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                strokes.add(Path().apply { moveTo(event.x, event.y) } to paint)
                // Example: draw A and B, undo, then draw C; the list is A, C, and B can no longer
                // be redone.
                undone.clear()
            }
            // A MOVE follows the DOWN that added a stroke, so last() is the stroke being drawn.
            MotionEvent.ACTION_MOVE -> strokes.last().first.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> stepCallback?.onStep()
        }
        invalidate()
        // Returning true claims the gesture, so MOVE and UP keep arriving after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer limits CLEAR strokes to erasing earlier strokes. Because all strokes
        // are replayed, undoing an eraser stroke brings back the ink it cleared.
        val layer = canvas.saveLayer(null, null)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
        canvas.restoreToCount(layer)
    }
}
