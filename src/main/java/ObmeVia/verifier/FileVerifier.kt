package ObmeVia.verifier

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * For verifying if file matches response.
 */
interface FileVerifier {
    /**
     * Returns whether file's length matches what response reports.
     */
    fun matchesContentLength(file: File, response: Response<ResponseBody>): Boolean
}
