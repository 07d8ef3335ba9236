/*
 * Looks up the target-name option and returns the given default when it is unset.
 */
package camera;

public final class TargetNameHelper {
    public static String resolveName(TargetConfig targetConfig, String str) {
        return (String)targetConfig.retrieveOption(TargetConfig.TARGET_NAME, str);
    }
}
