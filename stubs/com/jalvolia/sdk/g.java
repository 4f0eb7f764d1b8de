// Stand-in for the liveness SDK's screen customization (obfuscated name g), written from its
// callers: each accessor returns one group of settings, whose fields the callers set to colours
// (ARGB ints), drawable resource ids, sizes or flags.
package com.jalvolia.sdk;

public final class g {

    /** Cancel button: b is the drawable of its icon. */
    public static final class CancelButton {
        public int b;
    }

    /** Frame around the camera view: b and c are colours. */
    public static final class Frame {
        public int b;
        public int c;
    }

    /** Face oval: c and d are colours. */
    public static final class Oval {
        public int c;
        public int d;
    }

    /** Guidance screens: colours (a, b, G, I, K, L, S) and a size (N). */
    public static final class Guidance {
        public int a;
        public int b;
        public int G;
        public int I;
        public int K;
        public int L;
        public int N;
        public int S;
    }

    /** Feedback bar: a is a setting value, b, d and e are colours. */
    public static final class Feedback {
        public int a;
        public int b;
        public int d;
        public int e;
    }

    /** Overlay: a is its colour, c whether the branding image shows. */
    public static final class Overlay {
        public int a;
        public boolean c = true;
    }

    /** Result screen: colours. */
    public static final class ResultScreen {
        public int b;
        public int c;
        public int d;
        public int i;
        public int j;
        public int k;
    }

    private final CancelButton cancelButton = new CancelButton();
    private final Frame frame = new Frame();
    private final Oval oval = new Oval();
    private final Guidance guidance = new Guidance();
    private final Feedback feedback = new Feedback();
    private final Overlay overlay = new Overlay();
    private final ResultScreen resultScreen = new ResultScreen();

    public CancelButton a() {
        return cancelButton;
    }

    public Frame b() {
        return frame;
    }

    public Oval c() {
        return oval;
    }

    public Guidance d() {
        return guidance;
    }

    public Feedback e() {
        return feedback;
    }

    public Overlay f() {
        return overlay;
    }

    public ResultScreen g() {
        return resultScreen;
    }
}
