/*
 * Shows a remittance notification ticket built from intent extras and lets the user share it as an
 * image. onCreate reads DATE and INFO, and showTutorialEnd, a view callback, calls populateViews,
 * which decrypts and fills the ticket fields and wires the share and close buttons. Sharing draws
 * the top and body layouts into one bitmap, writes it to app-specific storage and opens a chooser
 * through a FileProvider URI. infoParts and nameArray are set only in populateViews, so the
 * recipient title and the share path depend on it having run first.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import ObmeVia.analytics.ScreenTracker
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.remesasui.RemesasHomePresenter
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.runAction
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class RemesasNotificationActivity : TiActivity<RemesasHomePresenter, SendRemesasTutorialView>(), SendRemesasTutorialView {

    /**
     * Fields of INFO split on "@": index 0 holds the encrypted names, 1 the amount, 2 the
     * encrypted MTCN; stays null until populateViews runs.
     */
    private var infoParts: List<String>? = null
    /**
     * Space-separated encrypted name tokens from infoParts[0]; updateTitle(false) decrypts only
     * the first token.
     */
    private var nameArray: List<String>? = null

    private var progressDialog: LoadingDialogFragment? = null
    private var date = ""
    private var info: String = ""

    /**
     * Switches the title to the recipient wording, draws both layouts stacked on a white bitmap,
     * then restores the sender wording, so the shared image and the screen show different titles.
     * It uses measured sizes, so both views must already be laid out, and the width comes from the
     * top layout alone.
     */
    private fun combineTicketViews(topLayout: View, bodyLayout: View): Bitmap {
        updateTitle(false)

        // Calcula el tamaño total de la imagen final
        val width = topLayout.measuredWidth
        var height = topLayout.measuredHeight + bodyLayout.measuredHeight
        // Adds 32dp of extra height; at density 3.0 that is 96 px, so the bitmap is top + body +
        // 96 px tall and the extra strip stays white below the body.
        height += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, resources.displayMetrics).toInt()

        // Crea un nuevo Bitmap con el tamaño calculado
        val bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Crea un Canvas para dibujar en el Bitmap
        val canvas = Canvas(bigBitmap)

        // Pinta el color de fondo en todo el Canvas
        canvas.drawColor(Color.WHITE)

        // Dibuja la primera parte del ticket
        val paint = Paint()
        // The cache is built after the title change, so the captured top image carries the
        // recipient title; disabling and destroying the cache after drawing releases it.
        topLayout.isDrawingCacheEnabled = true
        topLayout.buildDrawingCache()
        canvas.drawBitmap(topLayout.drawingCache, 0f, 0f, paint)
        topLayout.isDrawingCacheEnabled = false
        topLayout.destroyDrawingCache()

        // Posición vertical de la segunda parte
        val topHeight = topLayout.measuredHeight

        // Dibuja la segunda parte del ticket debajo de la primera
        bodyLayout.isDrawingCacheEnabled = true
        bodyLayout.buildDrawingCache()
        // Drawn at a y offset of the top layout's height, so the body starts directly under it.
        canvas.drawBitmap(bodyLayout.drawingCache, 0f, topHeight.toFloat(), paint)
        bodyLayout.isDrawingCacheEnabled = false
        bodyLayout.destroyDrawingCache()

        // Altura de la segunda parte del ticket
        val bodyHeight = bodyLayout.measuredHeight

        // Restaurar el título original
        updateTitle(true)

        return bigBitmap
    }

    private fun shareImageFile(file: File) {
        // getUriForFile needs a provider with this authority whose configured paths cover the
        // file; otherwise it throws, and the catch in saveAndShare turns that into a toast.
        val contentUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type matches the JPEG compression used in saveAndShare.
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        startActivity(Intent.createChooser(shareIntent, "Compartir Ticket"))
    }

    private fun saveAndShare(bitmap: Bitmap) {
        try {
            // Every share writes to the same file name, replacing the previous image.
            val screenshotPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .toString() + "/screenshot.png"
            val imageFile = File(screenshotPath)

            FileOutputStream(imageFile).use { fos ->

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                // The stream is closed when this block ends, also when compress or flush throws.
            }

            // Compartir la imagen
            shareImageFile(imageFile)
        } catch (e: Exception) {
            // A failure in writing the file, building the URI or starting the chooser shows this
            // toast instead of ending the activity.
            Toast.makeText(this, "No es posible compartir tu ticket en este momento", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * true builds the sender text from the presenter's user name; false builds the recipient text
     * from the first decrypted name token and needs nameArray, otherwise the !! throws.
     */
    private fun updateTitle(isNotification: Boolean) {
        if (isNotification) {
            findViewById<TextView>(R.id.txt_v_title_1).text = presenter.getUserName() + ", tu envío se realizó con éxito"
        } else {
            // Lowercasing before capitalize turns a decrypted "JUAN" into "Juan".
            findViewById<TextView>(R.id.txt_v_title_1).text = EncryptWS.decrypt(nameArray!![0]).toLowerCase().capitalize() + ", te han enviado dinero"
        }
    }

    fun populateViews() {
        findViewById<ConstraintLayout>(R.id.ll_click_to_call).visibility = View.GONE
        findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.linear_subtitulo_toolbar).visibility = View.GONE
        findViewById<TextView>(R.id.btn_sec_continue).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ic_info).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.tv_title_bar).text = "Notificación"
        findViewById<TextView>(R.id.txt_v_date).text = date

        // INFO llega como: nombres cifrados@monto@MTCN cifrado
        infoParts = info.split("@")

        nameArray = infoParts!![0].split(" ")

        // With two or more tokens, only the first two are decrypted and joined; asterisks are
        // stripped from each.
        if (nameArray!!.size > 1) {
            findViewById<TextView>(R.id.txt_v_name_sender).text = "${EncryptWS.decrypt(nameArray!![0]).toLowerCase().capitalize().replace("*", "")} ${
                EncryptWS.decrypt(nameArray!![1]).toLowerCase().capitalize().replace("*", "")
            }"
        } else {
            findViewById<TextView>(R.id.txt_v_name_sender).text = EncryptWS.decrypt(nameArray!![0]).toLowerCase().capitalize().replace("*", "")
        }

        findViewById<TextView>(R.id.txtv_name_sender).text = "${presenter.getUserName()} te envió"
        findViewById<TextView>(R.id.txt_v_amount).text =
            Utils.formatAmount(infoParts!![1])

        findViewById<TextView>(R.id.txt_v_amount_ticket_2).text =
            Utils.formatAmount(infoParts!![1])

        findViewById<TextView>(R.id.txt_v_mtcn).text =
            EncryptWS.decrypt(infoParts!![2])
        // Theme position 0 uses the text1 color; any other value uses background3.
        findViewById<TextView>(R.id.txt_v_mtcn).setTextColor(
            ContextCompat.getColor(
                this,
                if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )

        findViewById<TextView>(R.id.txt_v_2_mtcn).text = EncryptWS.decrypt(infoParts!![2])

        val continueButton = findViewById<Button>(R.id.btn_continue)
        continueButton.text = "COMPARTIR"
        val closeButton = findViewById<AppCompatImageView>(R.id.ivClose)
        closeButton.setImageResource(R.drawable.ic_back_light_icon_wrapped)
        val cardAmount = findViewById<LinearLayout>(R.id.box_num_ref_rem)
        // The amount box gets the green border in theme 0 and the dark rounded background
        // otherwise.
        cardAmount.background = ContextCompat.getDrawable(
            this@RemesasNotificationActivity,
            if(BadApplication.themePosition == 0){
                R.drawable.bc_border_flash_green
            }else{
                R.drawable.corner_recycler_dark }
        )
        val nestedScroll = findViewById<LinearLayout>(R.id.bc_body_ticket)
        // The ticket body is black outside theme 0, which is the reverse of the condition used
        // just above.
        nestedScroll.background = ContextCompat.getDrawable(
            this@RemesasNotificationActivity,
            if(BadApplication.themePosition != 0){
                R.color.color_black
            }else{
                R.color.sds_color_background3
            }
        )

        // Sets the title the screen shows; combineTicketViews changes it only while it renders the
        // image.
        updateTitle(true)

        continueButton.setOnClickListener { view->
            val topLayout = findViewById<LinearLayout>(R.id.top_ticket)
            // The layouts are looked up on each click, so the image reflects what they show at
            // that moment.
            val bodyLayout = findViewById<LinearLayout>(R.id.body_ticket)

            saveAndShare(
                combineTicketViews(
                    topLayout,
                    bodyLayout
                )
            )

        }
        closeButton.setOnClickListener {
            finish()
        }
    }

    override fun providePresenter(): RemesasHomePresenter {
        return RemesasHomePresenter(this)
    }

    override fun resetState() {
        // Safe call: nothing happens if initState never created the dialog.
        progressDialog?.dismissLoading()
    }

    override fun initState() {
        progressDialog = LoadingDialogFragment.showSdsProgressDialog(supportFragmentManager)
    }

    override fun showTutorialEnd() {
        populateViews()
    }

    // --------------------------------------------------------------------------------
    // Rotation
    // --------------------------------------------------------------------------------

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the theme helper after a configuration change such as rotation.
        ScreenHelper.ThemeHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyTheme(this)

        // The location request is issued before the layout is set.
        runAction {
            ILocationObject.sendLocationRequest()
        }

        setContentView(R.layout.activity_remesas_notification)
        // extras!! throws when the activity starts without extras; a missing key falls back to "".
        // Removing the markers leaves other text as is, so "10:30 PM" becomes "10:30 " with a
        // trailing space.
        date = intent.extras!!.getString("DATE", "")
            .replace("PM", "")
            .replace("AM", "")

        info = intent.extras!!.getString("INFO", "")

        ScreenTracker.trackScreen("RemesasNotificationActivity")

    }

    override fun onResume() {
        super.onResume()
        // The user is reloaded on every resume, not only on the first start.
        presenter.loadUser()
    }

}
