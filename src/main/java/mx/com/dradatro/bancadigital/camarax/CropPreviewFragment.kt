/*
 * Shows a captured image in an embedded uCrop fragment, under a configurable title, subtitle,
 * button labels and an optional info icon. onCreate reads the settings back from the arguments,
 * and onCreateView picks a layout by camera mode. onViewCreated binds the views and starts
 * loadImage, which decodes the file on an IO thread with RxJava 1. On the main thread, cropBitmap
 * then adds a UCropFragment into contenedorUcrop. The continue button asks that fragment to crop
 * and save, while retry and back are delegated to the host activity's RetryListener. A single
 * loading dialog is tracked in progressDialog, and the decode subscription is cancelled when the
 * view is destroyed.
 */
package mx.com.dradatro.bancadigital.camarax

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import java.io.File
import java.util.concurrent.Callable
import ObmeVia.photo.PhotoCaptureView
import ObmeVia.dialog.LoadingDialogFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows a captured photo in a crop view and lets the user confirm or retake it; all settings
 * arrive through the constructor, which keeps them in the arguments so that they survive when the
 * system recreates the fragment.
 */
class CropPreviewFragment() : Fragment(), PhotoCaptureView{

    /**
     * The keys written here must match the ones read in onCreate, which force-unwraps every String
     * and URI, so none of them may be stored as null.
     */
    constructor(sourceUri: Uri, destinationUri: Uri, aspectRatio: Float,
                titleBar: String, subTitleBar: String, cameraEnum: CamaraXTakePhotoActivity.CamaraXEnum,
                buttonText: String, secondaryButtonText:String, showInfoIcon:Boolean) : this() {
        val args = Bundle()
        args.putParcelable("sourceUri", sourceUri)
        args.putParcelable("destinationUri", destinationUri)
        args.putFloat("aspectRatio", aspectRatio)
        args.putString("titleBar", titleBar)
        args.putString("subTitleBar", subTitleBar)
        args.putSerializable("cameraEnum", cameraEnum)
        args.putString("buttonText", buttonText)
        args.putString("secondaryButtonText", secondaryButtonText)
        args.putBoolean("showInfoIcon", showInfoIcon)
        arguments = args
    }

    /**
     * Filled from the arguments in onCreate; reading any of these before then throws an
     * uninitialized-property error.
     */
    private lateinit var sourceUri: Uri
    private lateinit var destinationUri: Uri
    /**
     * Used only as a switch in cropBitmap: 0f selects a 9:16 frame and any other value selects
     * 16:9.
     */
    private var aspectRatio = 0f
    private lateinit var titleBar: String
    private lateinit var subTitleBar: String
    private lateinit var cameraEnum: CamaraXTakePhotoActivity.CamaraXEnum
    private lateinit var buttonText: String
    private lateinit var secondaryButtonText: String
    private var showInfoIcon = false

    /**
     * Stays null when the host activity does not implement RetryListener, and then the retry and
     * back buttons do nothing.
     */
    private var retryListener: RetryListener? = null
    private var progressDialog:LoadingDialogFragment? = null
    private var loadSubscription: rx.Subscription? = null
    /**
     * Assigned only by cropBitmap, so it is null until the decoded image has been handed to uCrop.
     */
    var uCropFragment:UCropFragment? = null
        private set
    lateinit var rootView: View
    lateinit var titleBarView: TextView
    lateinit var subtitleView: TextView
    lateinit var continueButton: Button
    lateinit var secondaryButton: TextView
    lateinit var backButton: ImageView
    /**
     * These are nullable and used through safe calls, so an inflated layout without these views is
     * tolerated.
     */
    private var oliviaLayout: ConstraintLayout? = null
    private var infoIcon: ImageView? = null
    /**
     * Set through setInfoListener; while it is null, taps on the info icon are ignored.
     */
    private var infoListener:InfoListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast yields null for a null activity. A ClassCastException from a non-implementing
        // activity is caught, which leaves the listener null.
        try{
            retryListener = activity as RetryListener?
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was created without arguments, that is, only through the
        // no-argument constructor.
        val args = requireArguments()
        sourceUri = args.getParcelable<Uri>("sourceUri")!!
        destinationUri = args.getParcelable<Uri>("destinationUri")!!
        aspectRatio = args.getFloat("aspectRatio")
        titleBar = args.getString("titleBar")!!
        subTitleBar = args.getString("subTitleBar")!!
        cameraEnum = args.getSerializable("cameraEnum") as CamaraXTakePhotoActivity.CamaraXEnum
        buttonText = args.getString("buttonText")!!
        secondaryButtonText = args.getString("secondaryButtonText")!!
        showInfoIcon = args.getBoolean("showInfoIcon")
    }

    override fun onDestroyView() {
        // Cancels a pending decode so its callbacks no longer dismiss dialogs or add the crop
        // fragment once the view is gone.
        loadSubscription?.unsubscribe()
        loadSubscription = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // DEFAULT and N4REMOTA share fragment_ucrop_preview; every other camera mode uses
        // fragment_ucrop_preview_2.
        rootView = if(cameraEnum == CamaraXTakePhotoActivity.CamaraXEnum.DEFAULT){
            inflater.inflate(R.layout.fragment_ucrop_preview, container, false)
        }else if(cameraEnum == CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA){
            inflater.inflate(R.layout.fragment_ucrop_preview, container, false)
        }else{
            inflater.inflate(R.layout.fragment_ucrop_preview_2, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the fragment is not attached to an activity.
        val activity = this.activity!!
        Utils.setStatusBarColor(activity, R.color.bluish_green_two , 0)
        titleBarView = rootView.findViewById(R.id.tv_title_bar)
        subtitleView = rootView.findViewById(R.id.tv_subtitle_bar)
        continueButton = rootView.findViewById(R.id.btn_continue)
        secondaryButton =rootView.findViewById(R.id.btn_sec_continue)
        backButton = rootView.findViewById(R.id.ic_back)
        oliviaLayout = rootView.findViewById(R.id.ct_olivia)
        infoIcon = rootView.findViewById(R.id.iv_info)

        titleBarView.text = titleBar

        // An empty subtitle hides the whole ct_olivia block instead of showing blank text.
        if(!TextUtils.isEmpty(subTitleBar)){
            subtitleView.text = subTitleBar
        }else{
            oliviaLayout?.visibility = View.GONE
        }

        // The icon is made visible and clickable only when the view exists and showInfoIcon is
        // true. Otherwise its visibility is left as the layout sets it.
        infoIcon?.let{
            if(showInfoIcon){
                it.visibility = View.VISIBLE
                infoIcon?.setOnClickListener (object : View.OnClickListener {
                    override fun onClick(view: View) {
                        infoListener?.onInfoClick()
                    }
                })
            }

        }

        // Runs asynchronously, so the crop fragment appears only after decoding finishes.
        loadImage (sourceUri)

        // Empty labels fall back to fixed defaults for both buttons.
        if(TextUtils.isEmpty(buttonText)){
            continueButton.text = "Continuar"
        }else{
            continueButton.text = buttonText
        }

        if(TextUtils.isEmpty(secondaryButtonText)){
            secondaryButton.text = "REINTENTAR"
        }else{
            secondaryButton.text = secondaryButtonText
        }

        continueButton.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog shown here is dismissed in this handler only when there is no crop
                // fragment; otherwise it stays open after cropAndSaveImage is requested.
                showProgress()

                // The analytics event depends on whether the title contains "Frontal": event 24 on
                // continue and 25 on retry in that case, and 28 and 29 otherwise.
                if (titleBar.contains("Frontal")) {
                    DontGoStoreAnalytics(context!!).trackEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_24,
                        null,
                        "identificacion"
                    )
                } else {
                    DontGoStoreAnalytics(context!!).trackEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_28,
                        null,
                        "identificacion"
                    )
                }

                // The crop is only triggered once the crop fragment is attached; before that the
                // click only logs the event.
                if(null != uCropFragment && uCropFragment!!.isAdded){
                    uCropFragment!!.cropAndSaveImage()
                }else{
                    dismissProgress()
                }
            }
        })

        secondaryButton.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {  //Reintentar tomar foto
                // The host is notified before the analytics event is sent.
                retryListener?.onRetry()
                if (titleBar.contains("Frontal")) {
                    DontGoStoreAnalytics(context!!).trackEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_25,
                        null,
                        "identificacion"
                    )
                } else {
                    DontGoStoreAnalytics(context!!).trackEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_29,
                        null,
                        "identificacion"
                    )
                }
            }
        })

        backButton.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                retryListener?.onRetry()
            }
        })
    }

    /**
     * Success dismisses the progress dialog and passes the bitmap to cropBitmap on the main
     * thread. An error dismisses the dialog, prints the stack trace and asks the host to retry.
     */
    private fun loadImage(uri: Uri) {
        showProgress()
        loadSubscription = rx.Observable.fromCallable(object : Callable<Bitmap?> {
            @Throws(Exception::class)
            override fun call(): Bitmap? {
                // Opens the file through the URI's path component, so sourceUri has to refer to a
                // local file.
                return File(uri.path!!).getBitmapScaled(0)
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe (object : rx.functions.Action1<Bitmap?> {
                override fun call(bitmap: Bitmap?) {
                    dismissProgress()
                    cropBitmap(bitmap!!)
                }
            }, object : rx.functions.Action1<Throwable?> {
                override fun call(error: Throwable?) {
                    dismissProgress()
                    error!!.printStackTrace()
                    retryListener?.onRetry()
                }
            })
    }

    fun getTitleBar():String{
        return titleBar
    }

    /**
     * The output is capped at the decoded bitmap's size: a 1080×1920 bitmap gives a maximum result
     * of 1080×1920. Bottom controls are hidden and free-style cropping is enabled.
     */
    fun cropBitmap(bitmap: Bitmap) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(true)

        var uCrop = UCrop.of(sourceUri, destinationUri)
            .withMaxResultSize(bitmap.width, bitmap.height)
        // With aspectRatio 0f the crop frame starts at portrait 9:16; with a value such as 1.5f it
        // starts at 16:9.
        if (aspectRatio == 0f){
            uCrop = uCrop.withAspectRatio(9f,16f)
        }else{
            uCrop = uCrop.withAspectRatio(16f,9f)
        }
        uCrop = uCrop.withOptions(options)
        // The UCrop intent is built only for its extras, which configure the embedded fragment.
        val intent = uCrop.getIntent(context!!)
        uCropFragment = uCrop.getFragment(intent.extras)
        // The fragment is added on top rather than replacing anything. commitAllowingStateLoss
        // lets the commit go through when it runs from the async decode callback after state has
        // been saved.
        fragmentManager!!.beginTransaction()
            .add(
                R.id.contenedorUcrop, uCropFragment!!,
                "UCropFragment"
            )
            .addToBackStack(CameraxTakeImageFragment.TAG).commitAllowingStateLoss()
    }

    interface RetryListener {
        fun onRetry()
    }
    interface InfoListener{
        fun onInfoClick()
    }

    fun setInfoListener(infoListener: InfoListener){
        this.infoListener = infoListener
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Any existing dialog is dismissed before a new one is created, so at most one tracked dialog
     * is open. Showing it needs an attached fragmentManager.
     */
    fun showProgress() {
        if (null != progressDialog) {
            progressDialog!!.dismiss()
        }
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(fragmentManager!!, null)
    }

    companion object {
        /**
         * getTag returns this canonical class name, for use as a fragment tag.
         */
        private val canonicalName = CropPreviewFragment::class.java.canonicalName
        fun getTag(): String? = canonicalName
    }

}
