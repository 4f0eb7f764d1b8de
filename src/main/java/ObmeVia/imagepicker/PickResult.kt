package ObmeVia.imagepicker

import android.content.Intent

/** Outcome of a QrImagePicker step: the picker intent to launch, the decoded text, or the failure. */
sealed class PickResult {
    class IntentPick(val intent: Intent) : PickResult()
    class DecodePick(val result: String) : PickResult()
    class ExceptionPick(val exception: Exception) : PickResult()
}
