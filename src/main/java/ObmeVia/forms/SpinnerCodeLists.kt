/*
 * Fixed groups of two-letter codes kept in a companion object, so every caller shares the same
 * mutable ArrayLists and any change to one is seen by all; allCodes holds each code used in the
 * other lists.
 */
package ObmeVia.forms

class SpinnerCodeLists {

    companion object {
        val codesJgRc      = arrayListOf("JG", "RC")
        val codesJhRd      = arrayListOf("JH", "RD")
        val codesR7S7      = arrayListOf("R7", "S7")
        val codesRcRdJgJh  = arrayListOf("RC", "RD", "JG", "JH")
        val codesS7RcRd    = arrayListOf("S7", "RC", "RD")
        val codesSix       = arrayListOf("JG", "RC", "JH", "RD", "R7", "S7")
        val codesCi        = arrayListOf("CI", "CF", "C4")
        val codesJcJd      = arrayListOf("JC", "JD")
        val allCodes       = arrayListOf("JG", "RC", "JH", "RD", "R7", "S7", "CI", "CF", "C4", "JC", "JD")
        val codesJgRcRd    = arrayListOf("JG", "RC", "RD")
    }
}
