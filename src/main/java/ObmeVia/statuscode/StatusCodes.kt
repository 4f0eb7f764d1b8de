package ObmeVia.statuscode

object StatusCodes {
    /**
     * true gives "EX" and false gives "NU".
     */
    fun toCode(valid: Boolean): String {
        return if (valid) "EX" else "NU"
    }
}
