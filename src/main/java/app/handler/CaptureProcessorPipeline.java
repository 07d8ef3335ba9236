/*
 * A mutable holder whose reader field starts null until it is assigned.
 */
package app.handler;

/**
 * The intermediate reader of a capture processing step.
 */
public class CaptureProcessorPipeline {
    public SafeCloseImageReader imageReader;
}
