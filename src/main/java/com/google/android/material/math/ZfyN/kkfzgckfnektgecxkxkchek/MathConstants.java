/*
 * Holds two fixed integer constants and has no code of its own.
 */
package com.google.android.material.math.ZfyN.kkfzgckfnektgecxkxkchek;

public final class MathConstants {
    public static final int PBGTOSPGPW = 1591852469;
    public static final int ZFHZAHAMVI = -1148626124;
}
