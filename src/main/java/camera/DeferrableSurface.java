package camera;

/**
 * A deferrable surface as the camera package names it.
 */
public abstract class DeferrableSurface extends impl.DeferrableSurface {
}
