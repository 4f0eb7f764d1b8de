/*
 * Single-method contract that FaceValidatorPresenter implements to submit a selfie and facemap.
 */
package ObmeVia.facevalidation2

interface FaceValidator {

    fun validate(selfie: String, facemap: String, userAgent: String)
}
