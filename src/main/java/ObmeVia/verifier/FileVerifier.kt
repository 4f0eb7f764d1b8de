package ObmeVia.verifier

import java.io.File
import okhttp3.ResponseBody
import retrofit2.r

/**
 * For verifying if file matches response.
 */
internal interface FileVerifier {
    /**
     * Returns whether file's length matches what response reports.
     */
    fun matchesContentLength(file: File, response: r<ResponseBody>): Boolean
}
