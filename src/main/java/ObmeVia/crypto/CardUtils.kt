package ObmeVia.crypto

/** Card and account helpers of the transfer services. */
object CardUtils {

    /** Base64 of Finacle values (card numbers, beneficiary names); see [ObmeVia.crypto.Base64Codec]. */
    object Base64Codec {
        @JvmStatic
        fun encode(text: String?): String = ObmeVia.crypto.Base64Codec.instance.encode(text)

        @JvmStatic
        fun decode(text: String?): String = ObmeVia.crypto.Base64Codec.instance.decode(text)
    }
}
