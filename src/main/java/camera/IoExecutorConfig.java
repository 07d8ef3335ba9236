/*
 * Declares a CameraX config option that can hold an I/O Executor, with no default value.
 */
package camera;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends ReadableConfig {
    static final Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class, null);
}
