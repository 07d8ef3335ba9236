package cameraimpl;

/**
 * A deferrable surface as the capture pipeline names it.
 */
public abstract class DeferrableSurface extends impl.DeferrableSurface {
}
