// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.engine;

/** What imageEngine(..) takes; the stand-in shows no images, so it calls nothing on it. */
public interface ImageEngine {
}
