// Stand-in for ML Kit vision-common's internal usage logger (obfuscated name j9), written from the
// project's one caller, ObmeVia.image.InputImage; ML Kit is not served here. b(component) gives the
// logger of a component.
package com.google.android.gms.internal.mlkit_vision_common;

public final class j9 {

    private final String component;

    private j9(String component) {
        this.component = component;
    }

    public static j9 b(String component) {
        return new j9(component);
    }

    public String getComponent() {
        return component;
    }
}
