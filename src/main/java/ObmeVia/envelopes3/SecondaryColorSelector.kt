/*
 * Builds the four secondary color resources, each paired with a selected flag, and marks the one
 * equal to the given color.
 */
package ObmeVia.envelopes3

import mx.com.dradatro.bazdigitalmovil.R

class SecondaryColorSelector {

    // Marks the option matching [color] as selected
    fun selectedColorOptions(color: Int): MutableList<Pair<Boolean, Int>> =
        mutableListOf<Pair<Boolean, Int>>().apply {
            // Index 2 holds secondary4 and index 3 holds secondary3, so each branch below writes
            // by value, not by number.
            add(Pair(false, R.color.sds_color_secondary1))
            add(Pair(false, R.color.sds_color_secondary2))
            add(Pair(false, R.color.sds_color_secondary4))
            add(Pair(false, R.color.sds_color_secondary3))

            // Example: passing sds_color_secondary3 sets index 3 to true, while a color outside
            // the four leaves every flag false.
            when (color) {
                R.color.sds_color_secondary1 -> {
                    this[0] = Pair(true, R.color.sds_color_secondary1)
                }
                R.color.sds_color_secondary2 -> {
                    this[1] = Pair(true, R.color.sds_color_secondary2)
                }
                R.color.sds_color_secondary3 -> {
                    this[3] = Pair(true, R.color.sds_color_secondary3)
                }
                R.color.sds_color_secondary4 -> {
                    this[2] = Pair(true, R.color.sds_color_secondary4)
                }
                else -> {
                }
            }
        }
}
