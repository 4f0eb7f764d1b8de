/*
 * Gives the vaquita screens shared form validators and a way to share a screen image. The
 * validators report their verdict and a theme-dependent background drawable through a callback.
 * Sharing goes through captureView, then shareBitmap, then sendImage, then buildShareMessage. The
 * provider passed to the constructor is read only on the share path, where a null provider throws.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.utils

import ObmeVia.forms.FormUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.FileOutputStream
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.util.DateInputFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The validators and captureView never touch provider, so they also work when it is null.
 */
class VaquitaHelper(private var provider: VaquitaDataProvider?) {

    @SuppressLint("StringFormatInvalid")
    private fun sendImage(context: Context, imageFile: File) {
        // If the file is not under a root that this FileProvider authority declares, getUriForFile
        // throws IllegalArgumentException, and the catch in shareBitmap turns that into a toast.
        val imageUri =
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)

        // Crear un Intent con la acción de compartir
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg" // Tipo de archivo MIME

            // Agregar la URI del archivo como dato adicional
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // The provider's numeroRetencion value goes through FormUtils.padLeft with width 5 and
            // becomes the format argument of lbl_traspaso_vaquita.
            val desc = FormUtils.padLeft(provider!!.getFieldValue("numeroRetencion"), 5)
            // Utiliza los datos para personalizar el mensaje
            val mDescription = context.getString(R.string.lbl_traspaso_vaquita, desc)
            putExtra(Intent.EXTRA_TEXT, buildShareMessage(mDescription))
        }

        // Iniciar la actividad utilizando el Intent de compartir
        context.startActivity(Intent.createChooser(shareIntent, "Compartir"))
    }

    /**
     * Copies the view's drawing cache onto a white ARGB_8888 bitmap of the view's measured size.
     * The view must already be measured, because a zero width or height makes createBitmap throw.
     */
    fun captureView(header: View): Bitmap {
        val bitmap = Bitmap.createBitmap(header.measuredWidth, header.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        header.isDrawingCacheEnabled = true
        header.buildDrawingCache()
        canvas.drawBitmap(header.drawingCache, 0f, 0f, paint)
        header.isDrawingCacheEnabled = false
        header.destroyDrawingCache()
        val gH = header.measuredHeight
        return bitmap
    }

    /**
     * The isCodi flag chooses between two options (account deposit and QR CoDi) or the account
     * deposit alone. In both cases valor is printed as the deposit concept.
     */
    fun buildShareMessage(valor: String): String {
        return StringBuilder().apply {
            append("¡Hola! \n")
            append("Dicen que con el equipo correcto se ganan partidos y yo,te quiero en mi equipo ")
            // Code points above 0xFFFF come back as a surrogate pair, and both chars are appended.
            append(Character.toChars(0x1F525))
            append("\n¡Si juntos nos ponemos la camiseta seguro alcanzamos el objetivo! ¿Qué dices?, ¿jugamos el partido juntos? ")
            append(Character.toChars(0x1F60E))
            append(Character.toChars(0x1F42E))
            append("\n\nCon mi Vaquita Ahorro, ¡es posible juntar dinero en equipo! ")
            append(Character.toChars(0x1F46B))
            if (provider!!.isFlagSet("isCodi")) {
                append("\n\nHay 2 formas de lograrlo:")
                append(Character.toChars(0x2728))
                append("\n1.- Puedes depositar a mi número de cuenta con el concepto: ")
                append(valor)
                append("\n\n2.- También, puedes hacer un depósito rápido y seguro desde otros bancos escaneando el QR CoDi.")
            } else {
                append("\n\nPara lograrlo:")
                append(Character.toChars(0x2728))
                append("\n1.- Puedes depositar a mi número de cuenta con el concepto: ")
                append(valor)
            }
        }.toString()
    }

    /**
     * Light drawable when themePosition is 0, dark variant for any other value. errorBackground
     * follows the same rule.
     */
    val normalBackground: Int
        get() = if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark

    val errorBackground: Int
        get() = if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark

    /**
     * The text is valid only when it matches dd/dd/dddd and the parsed date is not after
     * DateInputFormatter's nextMonthCalendar, unless isVaquitaRef lifts that limit. The callback
     * always receives a message: null when valid, the 30-day text when the date is too late, and
     * otherwise the prompt to pick a date.
     */
    fun validateDate(
        editText: TextInputEditText,
        isVaquitaRef: Boolean = false,
        mCallback: (Boolean, background: Int, message: String?) -> Unit
    ): Boolean {
        val text = editText.text.toString()

        var messageError: String? = "Elige una fecha de inicio."
        var background: Int = errorBackground
        var isValid = false

        // Example: 5/3/2025 fails the pattern and gets the pick-a-date prompt, while 05/03/2025
        // goes on to the date-limit check.
        if (text.matches(Regex("\\d{2}/\\d{2}/\\d{4}"))) {
            if (text.isNotEmpty() && text != "DD/MM/AAAA") {
                val selectedDate = DateInputFormatter().parseDate(text)
                val limitDate = DateInputFormatter().nextMonthCalendar.time
                // La fecha seleccionada no debe pasar de la fecha límite, salvo si isVaquitaRef
                if (!selectedDate.after(limitDate) || isVaquitaRef) {
                    isValid = true
                    background = normalBackground
                    messageError = null
                } else {
                    isValid = false
                    background = errorBackground
                    messageError = "La fecha límite para programar es de 30 días."
                }
            } else {
                isValid = false
                background = errorBackground
            }
        } else {
            isValid = false
            background = errorBackground
        }
        mCallback(isValid, background, messageError)
        return isValid
    }

    /**
     * Each call overwrites the same screenshot.png in the app's external Pictures directory. Any
     * exception, including one thrown from sendImage, shows the toast and does not propagate.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap) {
        try {
            val path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
            val imageFile = File("$path/screenshot.png")
            val fileOutputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            sendImage(context, imageFile)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "No es posible compartir tu CoDi en este momento",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Both bounds are inclusive: with min 1 and max 31, "31" passes and "32" fails. Empty text is
     * invalid. Text that is not an Int makes toInt throw, and this method does not catch it.
     */
    fun validateRange(
        view: TextInputEditText,
        min: Int,
        max: Int,
        mCallback: (Boolean, background: Int) -> Unit
    ): Boolean {
        var isValid = false
        var background = errorBackground
        if (view.text!!.isNotEmpty()) {
            val optionValue: Int = view.text.toString().toInt()
            if (optionValue in min..max) {
                isValid = true
                background = normalBackground
            }
        }
        mCallback.invoke(isValid, background)
        return isValid
    }


    fun validateMinAmount(
        editText: MoneyEditText,
        reference: Double,
        mCallback: (valid: Boolean, background: Int) -> Unit) {
        val value = editText.getText().toString().replace("$","").replace(",","")
        val parseValue =  value.toDouble()
        val valid = parseValue >= reference

        // errorBackground is sent whether the value is valid or not, so callers must pick the
        // drawable from the flag.
        val background = errorBackground
        mCallback.invoke(valid, background)
    }

    /**
     * Whitespace-only text counts as empty. This method returns nothing, so the result reaches the
     * caller only through the callback, which always receives errorBackground.
     */
    fun validateNotEmpty(editText: TextInputEditText, mCallback: (Boolean, Int) -> Unit) {
        val text = editText.text
        mCallback.invoke(text!!.isNotBlank(), errorBackground)
    }
}
