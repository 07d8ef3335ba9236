/*
 * Each call to defaultBundle returns a new lambda; its stage list is a fresh immutable one-element
 * list, so callers cannot add stages to it.
 */
package app.handler;

import androidx.camera.core.impl.CaptureStage;

import java.util.Collections;

import cameraimpl.CaptureBundle;

/**
 * Capture bundles: the default one takes one picture with the default stage.
 */
public final class CaptureBundles {
    private CaptureBundles() {
    }

    public static CaptureBundle defaultBundle() {
        return () -> Collections.singletonList(new CaptureStage.DefaultCaptureStage());
    }
}
