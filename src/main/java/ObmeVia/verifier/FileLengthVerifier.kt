package ObmeVia.verifier

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.utils.a_2

/**
 * Compares [file]'s length with the length read from [response].
 */
internal object FileLengthVerifier : FileVerifier {
    /**
     * True only on an exact byte-count match with the length a_2.c reads from the response.
     */
    override fun matchesContentLength(file: File, response: Response<ResponseBody>): Boolean {
        return file.length() == a_2.c(response)
    }
}
