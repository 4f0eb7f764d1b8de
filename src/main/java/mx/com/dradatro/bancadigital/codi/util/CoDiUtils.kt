/*
 * Keeps CoDi enrollment, alert and batch-day flags in the app's default shared preferences, reads
 * encrypted CoDi values back from them, and builds QR bitmaps and notification helpers. Stored
 * secrets pass through decrypt, which takes its AES key and IV from the plain MICU value, so
 * mICUCoDi must be readable for the other read helpers to work. migrateLocalData ties these
 * together: for an enrolled user not yet migrated, it reads each value, re-encrypts it into a
 * Realm model, then removes the preference keys and sets the migrated flag. The alert getters and
 * setAlert share four boolean keys, chosen by alert types 1 to 4.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.preference.PreferenceManager
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import io.realm.Realm
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiExtractedQrModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class CoDiUtils {

    /**
     * Reads the flag that markEnrolled sets; it is false until then.
     */
    fun isEnrolled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("isEnrolledCoDi", false)
    }

    /** Same as [isEnrolled]: the user has registered CoDi on this device. */
    fun isCodiRegistered(): Boolean = isEnrolled()

    /**
     * Batch counterpart of isEnrolled, set by markEnrolledBatch.
     */
    fun isEnrolledBatch(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("isEnrolledCoDiBatch", false)
    }

    /**
     * True only when saveBatchDay has stored a day and it differs from today's two-digit day of
     * month: "05" stored and checked on the 6th gives true, and nothing stored gives false. Only
     * the day is compared, so the same day in a later month gives false.
     */
    fun isBatchEnrollmentDue(): Boolean {
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val str = editor.getString("coDiBatchEnrollmentDay", "").toString()
        return str.isNotEmpty() && str != todayDayOfMonth()
    }

    fun markEnrolled() {
        // apply writes asynchronously; any exception here is only printed, so callers get no
        // signal of failure.
        try {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = preferences.edit()
            editor.putBoolean("isEnrolledCoDi", true)
            // Setting the migrated flag here means migrateLocalData skips a user enrolled through
            // this method.
            editor.putBoolean("isMigratedCoDi", true)
            editor.apply()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Same as markEnrolled but for the batch flag; it also sets the migrated flag.
     */
    fun markEnrolledBatch() {
        try {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = preferences.edit()
            editor.putBoolean("isEnrolledCoDiBatch", true)
            editor.putBoolean("isMigratedCoDi", true)
            editor.apply()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores today's day of month, the value isBatchEnrollmentDue later compares against.
     */
    fun saveBatchDay() {
        val str = todayDayOfMonth()
        try {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = preferences.edit()
            editor.putString("coDiBatchEnrollmentDay", str)
            editor.apply()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Gives the two-digit day of month, for example "07"; Locale.US keeps the digits ASCII.
     */
    private fun todayDayOfMonth(): String {
        val calendar = Calendar.getInstance()
        val date = calendar.time
        return SimpleDateFormat("dd", Locale.US).format(date)
    }

    /**
     * The positive button opens enrollment through EnrollmentDialogClickListener carrying isMyPay;
     * the negative one only dismisses the dialog.
     */
    fun showEnrollmentDialog(context: Context, isMyPay: Boolean) {
        val titleStr = context.getString(R.string.codi_str_activate)
        val messageStr = context.getString(R.string.codi_str_message_enrollment_qr)
        Utils.showAlertDialog(
            context,
            titleStr,
            messageStr,
            "ACTIVAR",
            EnrollmentDialogClickListener(context, isMyPay),
            "CANCELAR",
            ConfirmDialogClickListener,
            null
        )
    }

    private fun markMigrated() {
        try {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = preferences.edit()
            editor.putBoolean("isMigratedCoDi", true)
            editor.apply()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Removes the CoDi data and alert keys once migration has copied them. isEnrolledCoDi,
     * isEnrolledCoDiBatch and isMigratedCoDi are not removed, so isEnrolled stays true afterwards.
     */
    private fun clearCoDiPreferences() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor = preferences.edit()
        editor.remove("idApplicationCoDi")
        editor.remove("userNameCoDi")
        editor.remove("firstNameCoDi")
        editor.remove("mobileNumberCoDi")
        editor.remove("dvCoDi")
        editor.remove("mICUCoDi")
        editor.remove("completeDVCoDi")
        editor.remove("keySourceCoDi")
        editor.remove("maskKeySourceCoDi")
        editor.remove("tokenGoogleCoDi")
        editor.remove("encryptedGoogleIDCoDi")
        editor.remove("coDiNombreCDA")
        editor.remove("coDiCb")
        editor.remove("coDiTrackKey")
        editor.remove("aliasCoDi")
        editor.remove("coDiSER")
        editor.remove("coDiQrAlert")
        editor.remove("coDiAccountAlert")
        editor.remove("coDiPayAlert")
        editor.remove("coDiStatusAlert")
        editor.remove("tokenBanxicoCoDi")
        editor.apply()
    }

    /**
     * MICU is read as stored, without decrypt, because decrypt derives its key and IV from this
     * value.
     */
    private fun readMicu(): String {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("mICUCoDi", "") as String
    }

    /**
     * Like most read helpers below, this returns decrypt of the hex text stored under its key.
     */
    private fun readKeySource(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("keySourceCoDi", "") as String
        return decrypt(v)
    }

    private fun readUserName(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("userNameCoDi", "") as String
        return decrypt(v)
    }

    /**
     * Stored and returned as is, with no decrypt.
     */
    private fun readFirstName(): String {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("firstNameCoDi", "") as String
    }

    private fun readAlias(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("aliasCoDi", "") as String
        return decrypt(v)
    }

    private fun readMaskKeySource(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("maskKeySourceCoDi", "") as String
        return decrypt(v)
    }

    private fun readMobileNumber(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("mobileNumberCoDi", "") as String
        return decrypt(v)
    }

    /**
     * Stored and returned as is, with no decrypt.
     */
    private fun readApplicationId(): String {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("idApplicationCoDi", "") as String
    }

    private fun readCdaName(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("coDiNombreCDA", "") as String
        return decrypt(v)
    }

    private fun readCb(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("coDiCb", "") as String
        return decrypt(v)
    }

    /**
     * Decrypts and then parses as Int, so decrypted text that is not a whole number throws
     * NumberFormatException.
     */
    private fun readDv(): Int {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("dvCoDi", "-1") as String
        return decrypt(v).toInt()
    }

    /**
     * Stored as a plain Int and read without decrypt; it is 0 when absent.
     */
    private fun readSer(): Int {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getInt("coDiSER", 0)
    }

    private fun readTrackKey(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("coDiTrackKey", "") as String
        return decrypt(v)
    }

    private fun readTokenBanxico(): String {
        val v = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("tokenBanxicoCoDi", "") as String
        return decrypt(v)
    }

    /**
     * Two layers are removed. The stored value first goes through decrypt, then through
     * decryptAesBase64. That second key is sha512Hex of the MICU followed by the decrypted key
     * source, taken as UTF-8 bytes.
     */
    private fun buildEncryptedGoogleId(): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val codiCrypto = CoDiMessageBuilder()
        val micu = readMicu() + readKeySource()
        val derivedKey = codiCrypto.sha512Hex(micu.toByteArray(Charsets.UTF_8)) as String

        val oCodiCrypto = CoDiMessageBuilder()
        val ogsi = prefs.getString("encryptedGoogleIDCoDi", "") as String
        val googleId = decrypt(ogsi)
        return oCodiCrypto.decryptAesBase64(googleId, derivedKey.toByteArray(Charsets.UTF_8))
    }

    /**
     * Expects hex text. It is turned into bytes and AES-decrypted; the result is Base64-decoded to
     * UTF-8 text, and escaped single quotes (\') become plain ones.
     */
    private fun decrypt(encrypted: String): String {
        // Key and IV are the first two 16-byte blocks of the SHA-512 of the MICU
        val digest = sha512(readMicu())

        // digest is null only when sha512 caught an exception, and then !! throws.
        val key = digest!!.copyOfRange(0, 16)
        val iv = digest.copyOfRange(16, 32)
        val res = CodiCrypto().aesDecrypt(key, iv, CodiCrypto().hexToBytes(encrypted))
        val byteArray = Base64.decode(res, Base64.NO_WRAP)

        var json = String(byteArray, Charsets.UTF_8)
        json = json.replace("\\\'", "\'")
        return json
    }

    /**
     * Returns null instead of throwing if hashing fails. The 64-byte result supplies decrypt's
     * 16-byte key and IV.
     */
    private fun sha512(text: String): ByteArray? {
        return try {
            val digest = MessageDigest.getInstance("SHA-512")
            digest.digest(text.toByteArray(Charsets.UTF_8))
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * CoDi entries still waiting for the user, for the notifications badge: one for each kind
     * (payment requests, charge messages, postponed payments, processing notices) whose highlight
     * is on; a highlight is cleared once its entry is handled.
     */
    fun getPendingCount(): Int {
        val preferences = CoDiPreferences()
        return listOf(
            preferences.isNotificationHighlighted(),
            preferences.isQrMessagesHighlighted(),
            preferences.isPostponedHighlighted(),
            preferences.isProcessingHighlighted()
        ).count { it }
    }

    /**
     * The Long id is narrowed with toInt, so only its low 32 bits choose the notification to
     * cancel.
     */
    fun cancelNotification(mContext: Context, notifyId: Long) {
        val nMgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancel(notifyId.toInt())
    }

    /** Same as [toExtractedQr], under the name the codimvvm detail screen uses. */
    fun toExtractedQrModel(model: CoDiPayNotificationModel): CoDiExtractedQrModel = toExtractedQr(model)

    /**
     * Copies fields across differing names: description takes countryCode, sellerPhoneNumber takes
     * accountName, bank takes channelId, and dvCode becomes text.
     */
    fun toExtractedQr(model: CoDiPayNotificationModel): CoDiExtractedQrModel {
        val qr = CoDiExtractedQrModel()
        qr.messageId = model.externalId
        qr.reference = model.reference
        qr.amount = model.amount
        qr.description = model.countryCode
        qr.sellerPhoneNumber = model.accountName
        qr.sellerCheckDigit = model.dvCode.toString()
        qr.name = model.bankName
        qr.account = model.cardBank
        qr.bank = model.channelId
        return qr
    }

    fun migrateLocalData() {
        // Runs only for an enrolled user whose migrated flag is still false; markEnrolled and
        // markEnrolledBatch set that flag, so users enrolled through them are skipped.
        if (isEnrolled() && !isMigrated()) {
            val realm = RealmProvider.getRealm()
            try {
            val micu = readMicu()
            val key = readKeySource()

            val model = CoDiDataLocalModel2()
            model.createdAt = 0L
            model.active = true
            // operationId holds the MICU as unwrapped Base64, e.g. "ab" becomes "YWI=".
            model.operationId =
                Base64.encodeToString(micu.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            // The model's fields are reused for other values. sourceAccount holds the key source
            // encrypted with the MICU, amount holds the mobile number, and expirationDate holds
            // the Google ID. Anything reading this record back must use the same mapping.
            model.sourceAccount = CodiCrypto().encryptMessage(micu, key)
            model.payeeName = CodiCrypto().encryptWithKeys(micu, key, readAlias())
            model.amount = CodiCrypto().encryptWithKeys(micu, key, readMobileNumber())
            model.destinationAccount = CodiCrypto().encryptWithKeys(micu, key, readUserName())
            model.payerName = CodiCrypto().encryptWithKeys(micu, key, readFirstName())
            model.bankName = CodiCrypto().encryptWithKeys(micu, key, readDv().toString())
            model.currency = CodiCrypto().encryptWithKeys(micu, key, readTokenBanxico())
            model.expirationDate = CodiCrypto().encryptWithKeys(micu, key, buildEncryptedGoogleId())
            model.concept = CodiCrypto().encryptWithKeys(micu, key, readApplicationId())
            model.reference = CodiCrypto().encryptWithKeys(micu, key, readMaskKeySource())
            // A blank CDA name, cb or tracking key is stored as the literal "default" instead of
            // being encrypted.
            model.status =
                if (readCdaName().isBlank()) "default" else CodiCrypto().encryptWithKeys(
                    micu,
                    key,
                    readCdaName()
                )
            model.qrData =
                if (readCb().isBlank()) "default" else CodiCrypto().encryptWithKeys(
                    micu,
                    key,
                    readCb()
                )
            model.trackingKey =
                if (readTrackKey().isBlank()) "default" else CodiCrypto().encryptWithKeys(
                    micu,
                    key,
                    readTrackKey()
                )
            model.errorCode = CodiCrypto().encryptWithKeys(micu, key, readSer().toString())


            // The save comes before the preferences are cleared and the flag is set. If saving
            // throws, both stay untouched, finally still closes the Realm, and the next call
            // retries the migration.
            CoDiDataLocalModel(realm).saveCoDiData(model)

            clearCoDiPreferences()
            markMigrated()
            } finally {
                realm.close()
            }
        }
    }

    private fun isMigrated(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("isMigratedCoDi", false)
    }

    /**
     * Same as [buildQrBitmap] for callers that need an image: text the encoder rejects throws
     * WriterException instead of giving null.
     */
    @Throws(WriterException::class)
    fun createQrBitmap(data: String, width: Int, height: Int): Bitmap =
        buildQrBitmap(data, width, height) ?: throw WriterException("The QR text cannot be encoded")

    /**
     * Returns null when the encoder throws IllegalArgumentException; a WriterException passes to
     * the caller.
     */
    @Throws(WriterException::class, NullPointerException::class)
    fun buildQrBitmap(data: String, width: Int, height: Int): Bitmap? {
        lateinit var bitMatrix: BitMatrix
        try {
            bitMatrix = MultiFormatWriter()
                .encode(data, BarcodeFormat.QR_CODE, width, height, null)

        } catch (error: IllegalArgumentException) {
            return null
        }

        // enclosingRectangle gives left, top, width and height of the dark modules. The loops copy
        // that area plus 4 modules on each side: with [10, 10, 80, 80], both y and x run from 6
        // until 94.
        val rect = bitMatrix.enclosingRectangle
        val innerHeight = rect[1].toInt() - 4
        val innerWidth = rect[0].toInt() - 4
        val topEdge = rect[3] + rect[1].toInt() + 4
        val leftSide = rect[2] + rect[0].toInt() + 4

        val matrixWidth = bitMatrix.width
        val matrixHeight = bitMatrix.height
        // Pixels outside the copied area stay 0, which is fully transparent in the bitmap, so the
        // outer border shows nothing.
        val matrix = IntArray(matrixWidth * matrixHeight)

        // Generating cropped QR.
        for (y in innerHeight until topEdge) {
            val offset = y * matrixWidth

            for (x in innerWidth until leftSide) {
                matrix[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        // The bitmap keeps the matrix's full size; cropping is done only by leaving the outer
        // pixels transparent.
        val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_4444)
        bitmap.setPixels(matrix, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        return bitmap
    }

    /**
     * These four getters read the keys that setAlert writes; each is false until set.
     */
    fun isQrAlert(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("coDiQrAlert", false)
    }

    fun isAccountAlert(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("coDiAccountAlert", false)
    }

    fun isPayAlert(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("coDiPayAlert", false)
    }

    fun isStatusAlert(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("coDiStatusAlert", false)
    }

    /** Same as [setAlert], under the name the codimvvm read-QR store uses (as the codiclean one calls setAlert). */
    fun setMessageCounter(alertType: Int, on: Boolean) = setAlert(alertType, on)

    /**
     * Alert types 1 to 4 select QR, account, pay and status; any other value writes nothing.
     */
    fun setAlert(alertType: Int, on: Boolean) {

        val ed = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        when (alertType) {
            1 -> {
                ed.putBoolean("coDiQrAlert", on)
                ed.apply()
            }
            2 -> {
                ed.putBoolean("coDiAccountAlert", on)
                ed.apply()
            }
            3 -> {
                ed.putBoolean("coDiPayAlert", on)
                ed.apply()
            }
            4 -> {
                ed.putBoolean("coDiStatusAlert", on)
                ed.apply()
            }
        }
    }

    /**
     * Counts how many of the four alert flags are on, giving 0 to 4.
     */
    fun countActiveAlerts(): Int {
        var alerts = 0
        if (isQrAlert()) {
            alerts++
        }
        if (isAccountAlert()) {
            alerts++
        }
        if (isPayAlert()) {
            alerts++
        }
        if (isStatusAlert()) {
            alerts++
        }

        return alerts
    }

    /**
     * Removes the CoDi Realm data and then its preferences. Each step uses a DeleteCoDiDB on its
     * own default Realm instance.
     */
    fun deleteCoDiDb() {
        DeleteCoDiDB(Realm.getDefaultInstance()).deleteAll()
        DeleteCoDiDB(Realm.getDefaultInstance()).clearPreferences()
    }

}
