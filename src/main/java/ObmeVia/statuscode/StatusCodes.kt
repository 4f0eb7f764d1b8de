package ObmeVia.statuscode

object StatusCodes {
    /** The object itself, for callers that reach it as StatusCodes.instance. */
    val instance: StatusCodes
        get() = this

    /**
     * true gives "EX" and false gives "NU".
     */
    fun toCode(valid: Boolean): String {
        return if (valid) "EX" else "NU"
    }
}
