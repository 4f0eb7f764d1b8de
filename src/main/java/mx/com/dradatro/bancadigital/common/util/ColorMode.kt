package mx.com.dradatro.bancadigital.common.util

/**
 * The app's colour modes as BadApplication.themeMode holds them (the stored theme position,
 * "currentThemePosition"): 0 is the light theme, which the screens test with themePosition == 0;
 * 1 is the dark theme.
 */
enum class ColorMode(val value: Int) {
    LIGHT(0),
    DARK(1);

    companion object {
        @JvmStatic fun lightMode(): Int = LIGHT.value
        @JvmStatic fun darkMode(): Int = DARK.value
    }
}
