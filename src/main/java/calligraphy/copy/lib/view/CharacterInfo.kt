package calligraphy.copy.lib.view

import android.graphics.PointF

/**
 * A character's strokes: SVG outlines and, for each, its median line, in a 1024 box with y up.
 */
data class CharacterInfo(val strokes: List<String>, val medians: List<List<PointF>>)
