/*
 * Reuses the pen swatch list for grid tints; setSelectPosition only forwards to setCheckPosition
 * and drops whether the check moved.
 */
package app.calligraphy.copy.adapter

/**
 * The grid's tints; the chosen one is framed.
 */
class GridColorAdapter(colors: MutableList<Int>) : PenColorAdapter(colors) {

    fun setSelectPosition(position: Int) {
        setCheckPosition(position)
    }
}
