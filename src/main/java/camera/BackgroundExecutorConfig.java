/*
 * Declares a CameraX config option that can hold a background Executor; the option has no default
 * value.
 */
package camera;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface BackgroundExecutorConfig extends ReadableConfig {
    static final Config.Option<Executor> BACKGROUND_EXECUTOR = Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
