package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.apache.commons.lang3.text.WordUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.virtualasistant.VirtualAsistantActivity
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Clase que se encarga de controlar la ventana flotante y los movimientos para posicionarla
 */
class VentanaFlotante(windowManager: WindowManager, layoutVideoLlamada: ViewGroup,
                      linkVideocallDicio: String, service: VideoCallServiceBackGround, context: Context) {

    companion object{
        /**
         * Funcion que recive los parametros height y width para definir los parametros del objeto.
         * @param width Ancho del layout a definir
         * @param height Altura del layout a definir
         */
        private fun buildLayoutParams(width: Int, height: Int): WindowManager.LayoutParams {
            // TYPE_APPLICATION_OVERLAY is required from Android O, and TYPE_PHONE is used below
            // it. FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
            val layoutParams = WindowManager.LayoutParams(
                width,
                height,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else
                    WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            return layoutParams
        }
    }

    /**
     * Posición en pantalla que se usa para arrastrar la ventana flotante.
     * @param fx flotante que guarda el valor de x
     * @param fy flotante que guarda el valor de y
     */
    private class Position (private val fx: Float, private val fy: Float) {
        /**
         * toInt truncates toward zero, so a touch at 10.9 px becomes 10.
         */
        val x get() = fx.toInt()
        val y get() = fy.toInt()
        operator fun plus(other: Position): Position {
            return Position(fx + other.fx, fy + other.fy)
        }

        operator fun minus(other: Position): Position {
            return Position(fx - other.fx, fy - other.fy)
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else {
                // compareTo treats NaN as equal to itself and separates 0.0 from -0.0. This
                // matches Float.hashCode used below.
                other is Position && fx.compareTo(other.fx) == 0 && fy.compareTo(other.fy) == 0
            }
        }

        override fun hashCode(): Int {
            var result = fx.hashCode()
            result = 31 * result + fy.hashCode()
            return result
        }

        override fun toString(): String {
            return "Position(fx=$fx, fy=$fy)"
        }
    }

    /**
     * Enumeracion que se encarga del estado del video.
     * @property MAXIMIZED estado maximizado
     * @property MINIMIZED etado minimizado
     */
    enum class SizeType {
        MAXIMIZED,
        MINIMIZED
    }

    /**
     * Clase de datos que encapsula el resultado del tamaño de la pantalla
      * @param width Ancho de la pantalla
     * @param height Alto de la pantalla
     */
    data class ScreenSize(val width: Int, val height: Int)

    /**
     * Liga de la videollamada que se carga en la webview.
     */
    private var videoCallLink :String

    /**
     * Referencia al servicio de la videollamada para poder cerrarlo.
     */
    private val callService: VideoCallServiceBackGround

    /**
     *
     * Referencia a objeto padre de la actividad
     */
    val context: Context

    /**
     * indica el tipo de pantalla, para indicar si esta minimizado o maximizado
     * */
    var sizeType = SizeType.MAXIMIZED

    /**
    Se declara e inicializa la variable windowManager, que es un objeto que se utiliza para controlar la ventana de la ventana flotante.
     */
    val windowManager: WindowManager?

    val videoLayout: ViewGroup?

    var webView: WebView? = null
        private set

    private var dragOrigin: Position? = null


    val layoutParams: WindowManager.LayoutParams

    var minMaxButton: ImageButton? = null
        private set

    private var touchLayout: LinearLayout? = null

    private var callLayer: RelativeLayout? = null

    var advisorNameView: TextView? = null
        private set

    var advisorNameLayout: LinearLayout? = null
        private set

    var videoScreenLayout : RelativeLayout? = null
        private set

    /**
     * This is set only by markCallEstablished and never reset, so it stays true for the life of
     * this window.
     */
    private var callEstablished = false

    init {
        videoCallLink=linkVideocallDicio
        callService = service
        this.context = context
        this.windowManager = windowManager
        this.videoLayout = layoutVideoLlamada
        val params = buildLayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.gravity = Gravity.TOP or Gravity.START
        val (screenSizeWidth, screenSizeHeight) = computeScreenSize()
        val display = this.windowManager!!.defaultDisplay
        val displayWidth = display.width
        val initialYPosition = display.height
        params.x= 0
        // The start position puts the bottom edge of a minimized-size window 150 px above the
        // display bottom. For example, with a 1920 px tall display the minimized height is 640, so
        // y = 1920 - 640 - 150 = 1130. The window itself starts at MATCH_PARENT; only its y offset
        // is set here.
        params.y= initialYPosition - screenSizeHeight - 150
        layoutParams = params

        // The layout is attached with the full-screen params built above. Later size and position
        // changes go through updateViewLayout with this same layoutParams object.
        this.windowManager!!.addView(videoLayout, layoutParams)

        val relativeLayout = videoLayout as RelativeLayout
        minMaxButton = relativeLayout.findViewById(R.id.ib_min_max)
        webView = relativeLayout.findViewById(R.id.webview_videllamada)
        touchLayout = relativeLayout.findViewById(R.id.ll_capa)
        callLayer = relativeLayout.findViewById(R.id.capa_llamada)
        advisorNameView = relativeLayout.findViewById(R.id.tv_nombre_asesor)
        advisorNameLayout = relativeLayout.findViewById(R.id.ll_nombre_asesor)
        videoScreenLayout = relativeLayout.findViewById(R.id.cl_pantalla_videollamada)

        // This must run after the findViewById calls, because it dereferences minMaxButton,
        // touchLayout and webView with !!.
        setupWebView()

    }

    fun endVideoCall() {
        // The page is blanked before the view is removed so that the call page stops.
        webView!!.loadUrl("about:blank")
        windowManager!!.removeView(videoLayout)
        callService.endCall()
    }

    fun cancelVideoCall() {
        webView!!.loadUrl("javascript:document.getElementById('cancelar').click()")
        windowManager!!.removeView(videoLayout)
        callService.endCall()
    }

    /**
     * Configura la webview de la videollamada, el boton para minimizar o maximizar y el arrastre de la ventana.
     */
    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    private fun setupWebView() {
        VideoBankingTracker.trackVideoBankingEvent(VideoBankingTrackerImpl(context), VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_4  )
        WebView.setWebContentsDebuggingEnabled(false)
        webView!!.clearCache(true)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.webViewClient = WebViewClient()
        webView!!.webChromeClient = WebChromeClient()
        webView!!.loadUrl(videoCallLink)
        // Without this, media playback would need a user gesture and would not start on its own
        // when the call begins.
        webView!!.settings.mediaPlaybackRequiresUserGesture=false
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowUniversalAccessFromFileURLs = true

        // This replaces the plain WebChromeClient set above, so camera and microphone requests go
        // through the origin check.
        webView!!.webChromeClient = PermissionWebChromeClient(videoCallLink)

        // The page reaches WebAppInterface as the global object "Android". Only its
        // @JavascriptInterface methods are callable from script.
        webView!!.addJavascriptInterface(WebAppInterface(this), "Android")

        minMaxButton!!.setOnClickListener {
            when (sizeType) {
                SizeType.MAXIMIZED -> {
                    resizeWindow(SizeType.MINIMIZED)
                    minMaxButton!!.setImageResource(R.drawable.ic_maximice)

                }
                SizeType.MINIMIZED -> {
                    resizeWindow(SizeType.MAXIMIZED)
                    minMaxButton!!.setImageResource(R.drawable.ic_minimice)
                }
            }

            // The state flips only after the when above has resized the window. That when must
            // read the old value, so these two blocks cannot swap order.
            sizeType = when (sizeType) {
                SizeType.MAXIMIZED -> SizeType.MINIMIZED
                SizeType.MINIMIZED -> SizeType.MAXIMIZED
            }
        }

        /**
         * Evento que se dispara al tocar la pantalla
         */
        touchLayout!!.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // This stores the offset between the window corner and the finger in raw
                    // screen coordinates. Each ACTION_MOVE then places the window at offset +
                    // finger, so it keeps the same grip point. For example, a window at (0,1130)
                    // touched at (200,1300) gives an offset of (-200,-170); moving the finger to
                    // (250,1000) puts the window at (50,830).
                    dragOrigin = layoutParams.toLayoutPosition() - event.toTouchPosition()
                    showAdvisorName()
                }
                MotionEvent.ACTION_UP -> {
                    dragOrigin = null
                    hideAdvisorName()
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move that arrives without a preceding ACTION_DOWN finds dragOrigin null
                    // and is ignored. The same happens after ACTION_UP.
                    dragOrigin?.let { origin ->
                        layoutParams.setLayoutPosition(origin + event.toTouchPosition())
                        windowManager!!.updateViewLayout(videoLayout, layoutParams)
                    }
                }
            }
            // The listener returns true for every action, which consumes the event. Without that,
            // the layout would not keep receiving the MOVE and UP events of the gesture.
            true
        }
    }




    /**
     * Propiedades para activar el micro y la camara del dispositivo
     */
    private class PermissionWebChromeClient(private val allowedLink: String) : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Camera and microphone requests are granted only to pages with the same scheme,
                // host and effective port as the call link. Any other origin is denied. Below
                // Lollipop the request is left unanswered.
                if (isSameOrigin(request.origin, Uri.parse(allowedLink))) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }
        }

        private fun isSameOrigin(a: Uri?, b: Uri?): Boolean {
            // A null URI or a missing host counts as a different origin, so the request is denied.
            if (a == null || b == null || a.host == null) return false
            return a.scheme.equals(b.scheme, ignoreCase = true) &&
                    a.host.equals(b.host, ignoreCase = true) &&
                    effectivePort(a) == effectivePort(b)
        }

        private fun effectivePort(uri: Uri): Int {
            if (uri.port != -1) return uri.port
            return when (uri.scheme?.lowercase()) {
                "https" -> 443
                "http" -> 80
                else -> -1
            }
        }
    }

    /**
     * Cambia el tamaño de la ventana: minimizado usa la mitad del ancho y un tercio del alto de la pantalla,
     * maximizado usa ancho y alto MATCH_PARENT para tomar todo el tamaño de la pantalla
     */

    fun resizeWindow(sizeType: SizeType) {
        when (sizeType) {
            SizeType.MAXIMIZED -> {
                layoutParams.width = MATCH_PARENT
                layoutParams.height = MATCH_PARENT
                windowManager!!.updateViewLayout(videoLayout, layoutParams)
            }
            SizeType.MINIMIZED -> {
                val (screenSizeWidth, screenSizeHeight) = computeScreenSize()
                layoutParams.width = screenSizeWidth
                layoutParams.height = screenSizeHeight
                windowManager!!.updateViewLayout(videoLayout, layoutParams)
            }
        }
    }

    /**
     * Funcion que define el alto (1/3) y ancho (1/2) de la pantalla.
     *
     */
    fun computeScreenSize(): ScreenSize {
        val display = windowManager!!.defaultDisplay
        val (displayWidth, displayHeight) = display.width to display.height
        // Integer division truncates: a 1080x1920 display gives a minimized window of 540x640.
        val (screenSizeWidth, screenSizeHeight) = (displayWidth / 2) to (displayHeight / 3)
        return ScreenSize(screenSizeWidth, screenSizeHeight)
    }

    private fun broadcastTurnInLine(turn: String) {
        // The broadcast is posted to the main looper because the caller comes from the JavaScript
        // bridge thread.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val intent = Intent("videbanking-event-turn")
                intent.putExtra(PantallaDeEsperaVideoLlamadaFragment.currentTurn, turn)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        })
    }

    /**
     * Proporciona la capacidad de obtener el nombre del asesor de la webview
     */
    class WebAppInterface(private val fw: VentanaFlotante) {

        /**
        Cuando se llama a la función [videoCallEstablished] desde JavaScript se marca la llamada como establecida,
         se minimiza la ventana y se propaga el evento de llamada establecida.
         **/

        @JavascriptInterface
        fun videoCallEstablished() {
            fw.markCallEstablished()
        }
        /**
        La función [agentName] recibe el nombre del asesor y lo muestra mediante la función showAgentName
         de la ventana flotante [fw].
         @param name  contiene el nombre del asesor
         **/
        @JavascriptInterface
        fun agentName(name : String) {
            fw.showAgentName(name)
        }

        /**
        La función [finishVideoCall] se llama cuando termina la llamada y cierra la ventana flotante.
         **/
        @JavascriptInterface
        fun finishVideoCall(){
            fw.closeVideoWindow()

        }
        /**
        La función [turnInLine] envía por broadcast el turno al cual se conectará.
         @param turn  contiene la información referente al turno
         **/
        @JavascriptInterface
        fun turnInLine(turn : String) {
            fw.broadcastTurnInLine(turn)
        }

        /**
        La función [finishCallVideo] cierra la ventana flotante, igual que [finishVideoCall].
         **/
        @JavascriptInterface
        fun finishCallVideo() {
            fw.closeVideoWindow()
        }



    }

    /**
     * Convierte un evento de movimiento en una posición en la pantalla.
     *  @see Position
     */
    private fun MotionEvent.toTouchPosition() = Position(rawX, rawY)

    /**
     * Convierte la posición de la vista en pantalla a un objeto [Position].
     * @see Position
     */
    private fun WindowManager.LayoutParams.toLayoutPosition() = Position(x.toFloat(), y.toFloat())

    /**
     * Establece la posición de la vista flotante en la pantalla.
     * @see Position
     */
    private fun WindowManager.LayoutParams.setLayoutPosition(position: Position) {
        x = position.x
        y = position.y
    }

        /**
        Esta función oculta el nombre del asesor mostrando la animación y despues cambiando su valor a 0.3 para que se muestre
        tenue.
         */
    fun hideAdvisorName(){
        // Exact float comparisons work here because alpha only ever holds 1f or 0.3f through these
        // two functions. Any other alpha leaves the name unchanged.
        if (advisorNameLayout!!.alpha == 1f) {
            advisorNameLayout!!.run {
                val animation = AnimationUtils.loadAnimation(this@VentanaFlotante.context, R.anim.fade_hide)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // The dim alpha is applied only after the fade finishes, so the fade runs
                        // from full opacity.
                        advisorNameLayout!!.alpha = 0.3f
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                startAnimation(animation)
            }
        }
    }

    /**
        Esta función hace aparecer el nombre del asesor mostrando la animación y despues cambiando su valor a 1
     */
    fun showAdvisorName(){
        // This only acts when the name is in the dimmed state set by hideAdvisorName.
        if (advisorNameLayout!!.alpha == 0.3f) {
            advisorNameLayout!!.run {
                val animation = AnimationUtils.loadAnimation(this@VentanaFlotante.context, R.anim.fade_show)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        // Full alpha is set when the animation starts so that fade_show is drawn
                        // at full opacity.
                        advisorNameLayout!!.alpha = 1f
                    }
                    override fun onAnimationEnd(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                })

                startAnimation(animation)
            }
        }
    }

    /**
     * Guarda que la videollamada quedó vinculada cuando el flujo inició desde el botón flotante.
     */
    private fun saveLinkedFlag() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val linked = preferences.getBoolean("LINKED_VIDEO_CALL", false)
        val asistenteFlotante = VirtualAsistantActivity.currentOrigenFlujo == VirtualAsistantActivity.OrigenDeFlujoVideobankingEnum.FLOATING_BUTTON
        // The flag is written at most once, and only when the flow started from the floating
        // button. Once it is true this block is skipped.
        if (!linked && asistenteFlotante) {
            val editor = preferences.edit()
            editor.putBoolean("LINKED_VIDEO_CALL", true)
            editor.apply()
            editor.commit()
        }
    }

    private fun notifyCallEstablished() {
        val intent = Intent("videbanking-event-videoCallEstablished")
        intent.putExtra(PantallaDeEsperaVideoLlamadaFragment.screenVideoCallIsEstablished, true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun closeVideoWindow() {
        // The page is blanked and the view is removed later on the main thread. The
        // service is told to end before that post has run.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                webView!!.loadUrl("about:blank")
                windowManager!!.removeView(videoLayout)
            }
        })
        // Which ending the service gets depends on whether the page has reported an established
        // call. Before that, closing is treated as no advisor being available.
        if(callEstablished){
            callService.endCallAndOpenAssistant()
        }else{
            callService.endCallAssessorUnavailable()
        }

    }

    private fun markCallEstablished() {
        callEstablished = true
        VideoBankingTracker.trackVideoBankingEvent(
            VideoBankingTrackerImpl(context),
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_19
        )
        // Methods called from JavaScript do not run on the main thread. The view changes are
        // therefore posted to the main looper.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                videoScreenLayout!!.visibility = View.VISIBLE
                // The button icon and sizeType are updated together here so the next min/max click
                // expands the window.
                resizeWindow(SizeType.MINIMIZED)
                minMaxButton!!.setImageResource(R.drawable.ic_maximice)
                sizeType = SizeType.MINIMIZED
                saveLinkedFlag()
                notifyCallEstablished()
            }
        })
    }

    private fun showAgentName(name: String) {
        // The text is set on the main thread because the name arrives from the JavaScript bridge
        // thread.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                advisorNameView!!.text = WordUtils.capitalizeFully(name)
            }
        })
    }
}
