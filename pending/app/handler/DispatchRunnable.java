package app.handler;

import app.share.ShareTaskHandler;

/**
 * Delivers a transformation update on whatever thread runs it.
 */
public final class DispatchRunnable implements Runnable
{
    public final SurfaceRequest.TransformationListener target;
    public final SurfaceRequest.TransformationInfo argument;
    public final int kind;
    
    public DispatchRunnable(final SurfaceRequest.TransformationListener target, final SurfaceRequest.TransformationInfo argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            // Both kinds do the same thing. target must be a ShareTaskHandler, or this throws
            // ClassCastException.
            case 0: {
                final SurfaceRequest.TransformationListener target = this.target;
                final SurfaceRequest.TransformationInfo argument = this.argument;
                ((ShareTaskHandler)target).onTransformationUpdated(argument);
                break;
            }
            default: {
                final SurfaceRequest.TransformationListener target2 = this.target;
                final SurfaceRequest.TransformationInfo argument2 = this.argument;
                ((ShareTaskHandler)target2).onTransformationUpdated(argument2);
                break;
            }
        }
    }
}
