package mx.com.dradatro.bancadigital.common.util

/**
 * Whether the screen that [source] belongs to is drawn in dark mode. The appearance is chosen in
 * the app for all screens (see [DeviceUtils.isDarkMode]), so the source does not change the
 * answer; screens and adapters pass themselves.
 */
fun isDarkMode(source: Any?): Boolean = DeviceUtils.isDarkMode(source)

/** Same as [isDarkMode] for the receiver. */
@JvmName("isDarkModeOf")
fun Any.isDarkMode(): Boolean = isDarkMode(this)
