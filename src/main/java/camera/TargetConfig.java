/*
 * Read-only CameraX config that exposes option keys for a target name and a target class, plus a
 * method that resolves the name against a fallback.
 */
package camera;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface TargetConfig<T> extends ReadableConfig {
    static final Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class, null);
    static final Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class, null);

    String resolveTarget(String fallback);
}
