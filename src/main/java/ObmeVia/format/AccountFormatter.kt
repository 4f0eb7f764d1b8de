package ObmeVia.format

/**
 * Account numbers as plain digits, so an account shown with separators ("0123 4567 8901") and the
 * same account stored without them compare equal.
 */
object AccountFormatter {

    @JvmStatic
    fun format(account: String?): String = account.orEmpty().replace(" ", "").replace("-", "").trim()
}
