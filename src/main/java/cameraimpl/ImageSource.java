/*
 * Renames ImageReaderProxy and its listener into this package without adding any methods.
 */
package cameraimpl;

import impl.ImageReaderProxy;

/**
 * An image source of the capture pipeline.
 */
public interface ImageSource extends ImageReaderProxy {
    interface OnImageAvailableListener extends ImageReaderProxy.OnImageAvailableListener {
    }
}
