package mx.com.dradatro.bancadigital.envelopes

import mx.com.dradatro.bazdigitalmovil.R

/**
 * Maps an envelope index to a color resource; only indices 0 to 3 have a color.
 */
object EnvelopeColors {
    /** The object itself, for callers that reach it as EnvelopeColors.instance. */
    val instance: EnvelopeColors
        get() = this

    private val colorPairs = listOf(
        0 to R.color.sds_color_secondary1,
        1 to R.color.sds_color_secondary2,
        2 to R.color.sds_color_secondary4,
        3 to R.color.sds_color_secondary3
    )

    fun colorFor(index: Int): Int {
        // An unknown index returns 0, which callers must treat as "no color" rather than a
        // resource id.
        return colorPairs.firstOrNull { it.first == index }?.second ?: 0
    }

    /** Same as [colorFor], under the name the envelope screens call. */
    fun getColorFor(index: Int): Int = colorFor(index)
}
