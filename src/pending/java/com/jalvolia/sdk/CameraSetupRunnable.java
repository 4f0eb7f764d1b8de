package com.jalvolia.sdk;

/**
 * Pushes capture and lighting settings into ZoomSettings.
 */
final class CameraSetupRunnable implements Runnable {
    CameraSetupRunnable() {
    }

    @Override
    public final void run() {
        ZoomSettings.setEnabled(true);
        switch(CaptureConfig.resolutionMode) {
            case FULL_RESOLUTION:
                // -1 removes the height cap for full resolution.
                ZoomSettings.setMaxHeight(-1);
                break;
            case HEIGHT_640:
                ZoomSettings.setMaxHeight(640);
                break;
            case DISABLED:
                // DISABLED uses the same 640 cap as HEIGHT_640.
                ZoomSettings.setMaxHeight(640);
                break;
            default:
                break;
        }

        ZoomSettings.setSensorMode(CameraInfo.getSensorMode());
        ZoomSettings.putInt("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
        // Lighting level is kept within 40..60
        ZoomSettings.setLightingLevel(Math.min(Math.max(ThemeSelector.baseTheme.lighting.level, 40), 60));
    }
}
