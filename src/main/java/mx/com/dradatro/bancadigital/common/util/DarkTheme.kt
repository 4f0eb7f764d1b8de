package mx.com.dradatro.bancadigital.common.util

import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * True while the dark theme is applied: the screens draw the light theme when
 * BadApplication.themePosition (the stored theme position) is 0, the dark one otherwise.
 */
fun Fragment.isDarkTheme(): Boolean = BadApplication.themePosition != 0
