/*
 * Shows a receiver QR card with an editable alias, and exports that card as a one-page PDF to
 * share through the system chooser. onViewCreated builds the presenter, reads the shortcut/widget
 * flags and wires the close, edit, save, keyboard-action and print handlers. It then subscribes to
 * the login observable: each non-null login sets the alias (a stored "aliasQR" preference wins
 * over the name fields), fills the card, and asks the presenter to generate a QR for that alias.
 * The alias field, the shared preferences and the presenter are the state those handlers share, so
 * each is set in onViewCreated before any handler can run. Printing goes from a storage-permission
 * check (on some API levels) to exportPdf, which draws the card onto a PDF page, writes it to the
 * external cache, and hands it to shareFile.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import rx.functions.Action1
import org.apache.commons.lang3.text.WordUtils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.receivemoney.presentation.presenter.ViewReceiverQRPresenter
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ViewReceiverQRView
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Fragment that shows the receiver QR so it can be printed or shared as a PDF
 */
class PrintQrFragment : Fragment(), ViewReceiverQRView {
    /**
     * Tags the storage-permission request. onRequestPermissionsResult compares against it through
     * this.requestCode because its parameter has the same name.
     */
    private val requestCode = 100

    /**
     * Stays null until initPresenter runs in onViewCreated, which is why the call sites go through
     * null checks.
     */
    private var presenter: ViewReceiverQRPresenter? = null
    /**
     * Assigned in onViewCreated before the save handler and the login callback are registered, and
     * both of them read it.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * The alias currently shown. It starts empty and is set by the login callback and by an
     * accepted save. Edit mode seeds the field and its tag with it, and a rejected save restores
     * the title and subtitle from it.
     */
    var alias = ""

     /**
      * Returns the string stored under "RECEIVER_AMOUNT" in the arguments. It returns "0" when
      * there are no arguments, the key is absent or the value is null; newInstance never puts that
      * key, so instances built there return "0".
      */
     override fun getAccountName(): String
        {
            var recompenseStr = "0"
            val args = arguments
            if (args != null) {
                recompenseStr =
                    args.getString("RECEIVER_AMOUNT", "0")
            }
            return recompenseStr
        }

    /**
     * Resolved again on every access; requireContext throws if the fragment is not attached.
     */
    val qrColor: Int
        get() = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)

    /**
     * Decodes the drawable resource on each call, so every caller gets a fresh bitmap.
     */
    override fun getQrBitmap(): Bitmap
        = BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr_02)

    /**
     * Uses requireView, so it must be called while the fragment's view exists.
     */
    override fun showQrBitmap(bitmap: Bitmap?) {
        bitmap.toString()
        requireView().findViewById<ImageView>(ViewIds.ivQr).setImageBitmap(bitmap)
    }

    override fun showQrText(s: String) {
    }

    /**
     * Sent with every analytics event in this fragment; set only from the arguments.
     */
    private var isShortcut = false
    private var isWidget = false


    /**
     * Each flag changes only when its key is present, otherwise it stays false. It runs in
     * onViewCreated before the SCREEN_PRINT_QR event is logged, so that event already carries the
     * argument value.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT")) {
                isShortcut =
                    args.getBoolean(
                        "KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT"
                    )
            }
            if (args.containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) {
                isWidget = args.getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")
            }
        }
    }

    /**
     * The fragment passes itself as the presenter's view, so the presenter's callbacks land in the
     * ViewReceiverQRView overrides above.
     */
    private fun initPresenter() {
        presenter = ViewReceiverQRPresenter(requireContext(), this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_print_qr, container, false)
    }

    private fun exportPdf() {
        // The page matches this layout's current pixel size. For example, a card laid out at
        // 1080×1600 px gives one 1080×1600 page, which draw then fills with the card's content.
        val llPrint: ConstraintLayout = requireView().findViewById(ViewIds.llPrint)
        llPrint.isDrawingCacheEnabled =
            true
        llPrint.buildDrawingCache()


//Create a new PdfDocument instance
        val document = PdfDocument()

        // crate a page description
        val pageInfo =
            PdfDocument.PageInfo.Builder(llPrint.width, llPrint.height, 1).create()

        // start a page
        val page = document.startPage(pageInfo)


        // For drawing the layout content to page
        llPrint.draw(page.canvas)

        //finsih the page
        document.finishPage(page)

        // write the document content
        val targetPdf = "QR_Northwind.pdf"
        val filePath: File
        // The file name is fixed, so each export overwrites the previous PDF in the external cache
        // directory.
        filePath = File(requireContext().externalCacheDir, targetPdf)
        try {
            val out =
                FileOutputStream(filePath)
            // The stream and the document are closed on every path. The stream is flushed only on
            // success, and shareFile runs only after the write has succeeded.
            out.use {
                document.writeTo(out)
                document.close()
                out.flush()
                out.close()
            }
            // Reached only when writeTo did not throw, so the chooser never receives a partly
            // written file.
            shareFile(filePath, requireContext())
        } catch (e: IOException) {
            // Any IOException from opening or writing the file is shown in an alert with its
            // message; DismissClickListener only dismisses it.
            Utils.showAlertDialog(
                requireContext(), getString(R.string.app_name),
                e.message.toString(), getString(R.string.scanner_action_ok),
                DismissClickListener, "", null, null
            )
        } finally {
            // Closes the document even when opening the stream threw before the use block ran.
            document.close()
        }


    }
    /**
     * The authority packageName + ".fileprovider" has to match a FileProvider declared for a path
     * that covers the external cache, otherwise getUriForFile throws IllegalArgumentException. The
     * URI flags let the app the user picks open the content URI.
     */
    private fun shareFile(externalCacheFile: File, context: Context) {
        val intent = Intent(Intent.ACTION_SEND)


        intent.setType("application/pdf")

        val contentUri = FileProvider.getUriForFile(context,context.packageName+".fileprovider", externalCacheFile)

        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        context.startActivity(Intent.createChooser(intent, "Compartir QR"))
    }

    /**
     * Export runs only for this fragment's request code with a granted first result. A denial or a
     * cancelled dialog (empty results) does nothing, and the user has to tap print again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exportPdf()
        }

    }

    /**
     * Order matters here. The presenter and flags come first because the handlers and the login
     * callback use them, and prefs is set before the save handler or the subscription can read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        readArguments()
        val rootView: ConstraintLayout =
            view.findViewById(ViewIds.rootContainer)
        // The background colour depends on whether BadApplication.themePosition is zero.
        rootView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        // The default preferences of the application context, so "aliasQR" is the same store
        // wherever else it is read.
        prefs = PreferenceManager.getDefaultSharedPreferences(
            BadApplication.getAppContext()
        )
        view.findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        view.findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.title_print_qr)
        view.findViewById<TextView>(ViewIds.tvSubtitleBar)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.subtitle_print_qr)
        view.findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // Logs the close event only while attached (requireContext would throw otherwise), then
        // pops the activity's back stack.
        view.findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context != null) {
                        CollectQrAnalytics(requireContext()).trackChargeQrEvent(
                            CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_CLOSE,
                            isShortcut
                        )
                    }
                    requireActivity().supportFragmentManager.popBackStack()
                }
            })
        // Logged once per view creation, with the shortcut flag already read from the arguments.
        if (context != null) {
            CollectQrAnalytics(requireContext()).trackChargeQrEvent(
                CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR,
                isShortcut
            )
        }

        // Enters edit mode. The current alias goes into both the field's text and its tag; the tag
        // holds the pre-edit value that save compares against.
        view.findViewById<TextView>(ViewIds.tvEdit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context != null) {
                        CollectQrAnalytics(requireContext()).trackChargeQrEvent(
                            CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_EDIT,
                            isShortcut
                        )
                    }
                    requireView().findViewById<EditText>(ViewIds.edtAlias)
                        .setTag(alias)
                    requireView().findViewById<EditText>(ViewIds.edtAlias)
                        .setText(alias)
                    view.findViewById<TextView>(ViewIds.tvEdit).visibility = View.GONE
                    view.findViewById<RelativeLayout>(ViewIds.rlIconLeft).visibility = View.GONE
                    view.findViewById<TextView>(ViewIds.tvAliasSubtitle).visibility = View.GONE
                    view.findViewById<TextInputLayout>(ViewIds.inputLayoutAlias).visibility =
                        View.VISIBLE
                    view.findViewById<TextView>(ViewIds.tvSave).visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.tvAliasInstructions).visibility =
                        View.VISIBLE
                    val params = requireView().findViewById<RelativeLayout>(
                        ViewIds.rlAccountAlias
                    ).layoutParams
                    // Grows the alias container to 118dp for the input layout; at a density of 2.0
                    // that is 236 px.
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        118f,
                        resources.displayMetrics
                    ).toInt()
                    requireView().findViewById<EditText>(ViewIds.edtAlias)
                        .requestFocus()
                    // Moves the cursor to the end of the seeded text before the keyboard is shown.
                    requireView().findViewById<EditText>(ViewIds.edtAlias)
                        .setSelection(
                            requireView().findViewById<EditText>(
                                ViewIds.edtAlias
                            ).text.toString().length
                        )
                    KeyboardUtils.showKeyboard(requireView().findViewById(ViewIds.edtAlias))
                }
            })
        // A save is accepted only when the field is non-empty and its trimmed text differs from
        // the trimmed tag. For example, with the alias "Aaa Bbb", typing " Aaa Bbb " matches after
        // trimming and falls to the else branch, which keeps the old alias.
        view.findViewById<TextView>(ViewIds.tvSave)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context != null) {
                        CollectQrAnalytics(requireContext()).trackChargeQrEvent(
                            CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_SAVE,
                            isShortcut
                        )
                    }
                    if (requireView().findViewById<EditText>(ViewIds.edtAlias).text.length > 0
                        && requireView().findViewById<EditText>(ViewIds.edtAlias).getTag().toString().trim() !=
                        requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString().trim()) {
                        // On an accepted save, the initials, the QR, the alias, the title and the
                        // "aliasQR" preference all take the field text untrimmed. The login
                        // callback prefers that stored value on later logins.
                        view.findViewById<TextView>(ViewIds.imageItemContact).text =
                            (TextFormatter.getInitials(requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString()))
                        if (presenter != null) {
                            presenter?.generateQrForText(requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString())
                        }
                        // Called before alias is reassigned, so the true flag makes the subtitle
                        // come from the field text.
                        setAliasEditing(true)
                        alias = requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString()
                        requireView().findViewById<TextView>(ViewIds.tvTitleQr).text =
                            requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString()
                        val editor = prefs.edit()
                        editor.putString(
                            "aliasQR",
                            requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString()
                        )
                        editor.apply()
                        editor.commit()
                    } else {
                        // Leaves edit mode without changes. Empty or unchanged input puts the old
                        // alias back in the subtitle and the title.
                        setAliasEditing(false)
                        view.findViewById<TextView>(ViewIds.tvAliasSubtitle).text = alias
                        view.findViewById<TextView>(ViewIds.tvTitleQr).text = alias


                    }
                }
            })
        requireView().findViewById<EditText>(ViewIds.edtAlias)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Pressing the keyboard's Next action runs the same path as tapping save and
                    // consumes the event. Any other action returns false so the default handling
                    // still applies.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        requireView().findViewById<TextView>(ViewIds.tvSave).performClick()
                        return true
                    }
                    return false
                }
            })
        requireView().findViewById<Button>(ViewIds.btnPrint)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context != null) {
                        CollectQrAnalytics(requireContext()).trackChargeQrEvent(
                            CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_PRINT,
                            isShortcut)
                    }
                    // Storage permission is requested only when the SDK is above M and below Q;
                    // otherwise the PDF is exported straight away. The file itself goes to the app's
                    // external cache directory.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Requesting through the fragment routes the answer back to this
                        // fragment's onRequestPermissionsResult, which exports only if it was
                        // granted.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                requestCode
                            )
                        } else {
                            exportPdf();
                        }
                    } else {
                        exportPdf()
                    }
                }
            })


        // Nothing keeps the subscription, so each emission is handled for as long as the
        // observable delivers it. Null logins are ignored, and requireView in the callback needs
        // the view to still exist.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    // The second read uses an empty default, so the !! cannot throw even though
                    // the first read already proved the key is present.
                    if (prefs.getString("aliasQR", null) != null) {
                        alias = prefs.getString("aliasQR", "")!!
                    } else {
                        // capitalizeFully lowercases the whole string and then uppercases the
                        // first letter after each space, so "AAA BBB CCC" becomes "Aaa Bbb Ccc".
                        alias = WordUtils.capitalizeFully(
                            logIn.nombre + " " + logIn.apePaterno + " " + logIn.apeMaterno, ' '
                        )
                    }
                    requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).text = alias
                    requireView().findViewById<TextView>(ViewIds.tvTitleQr).text = alias
                    requireView().findViewById<TextView>(ViewIds.tvPhoneQr).text =
                        (AppUtils.formatPhoneNumber(logIn.telefono))
                    // The initials come from the subtitle that was just set, so they always match
                    // the alias shown.
                    requireView().findViewById<TextView>(ViewIds.imageItemContact).text =
                        (TextFormatter.getInitials(requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).text.toString()))
                    if (presenter != null) {
                        presenter?.generateQrForText(alias)
                    }
                }
            }
        })
    }

    /**
     * A stateless singleton, so one instance serves every error alert.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Leaves edit mode whatever the flag is: it shows the display views, hides the input views and
     * the instructions, shrinks the container to 78dp and hides the keyboard. The flag only picks
     * where the subtitle comes from: the field text when true, the stored alias when false.
     */
    fun setAliasEditing(editing: Boolean) {
        requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).text =
            (if (editing) requireView().findViewById<EditText>(ViewIds.edtAlias).text.toString() else alias)
        requireView().findViewById<TextView>(ViewIds.tvEdit).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.rlIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(ViewIds.inputLayoutAlias).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSave).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvAliasInstructions).visibility = View.GONE
        val params =
            requireView().findViewById<RelativeLayout>(ViewIds.rlAccountAlias)
                .layoutParams
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            78f, resources.displayMetrics
        ).toInt()
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById(ViewIds.edtAlias))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Backs getLogTag; for this named top-level class canonicalName is the fully qualified
         * class name.
         */
        private val CLASS_NAME = PrintQrFragment::class.java.canonicalName

        fun getLogTag(): String? {
            return CLASS_NAME
        }
        /**
         * This method will create a new Fragment
         *
         * @return The new instance
         */
        fun newInstance(
            isShortcut: Boolean = false,
            isWidget: Boolean = false
        ): PrintQrFragment {
            // Both flags are always put, under the same keys readArguments looks for, so a
            // fragment built here never falls back to the false defaults.
            val fragment = PrintQrFragment()
            val args = Bundle()
            args.putBoolean(
                "KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT",
                isShortcut
            )
            args.putBoolean(
                "mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET",
                isWidget
            )
            fragment.arguments = args
            return fragment
        }
    }
}
