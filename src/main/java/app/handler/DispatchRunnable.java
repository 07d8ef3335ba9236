/*
 * Packages one transformation-info update for a SurfaceRequest listener as a Runnable. The update
 * can then be handed to an Executor and delivered on whatever thread runs it.
 */
package app.handler;

import androidx.camera.core.SurfaceRequest;

public final class DispatchRunnable implements Runnable
{
    public final SurfaceRequest.TransformationInfoListener target;
    public final SurfaceRequest.TransformationInfo argument;
    /**
     * Picks the switch branch in run(): 0 goes to case 0, and any other value goes to default.
     */
    public final int kind;
    
    public DispatchRunnable(final SurfaceRequest.TransformationInfoListener target, final SurfaceRequest.TransformationInfo argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            // Both kinds do the same thing: the listener gets the transformation info.
            case 0: {
                final SurfaceRequest.TransformationInfoListener target = this.target;
                final SurfaceRequest.TransformationInfo argument = this.argument;
                // The listener is called on the thread that runs this Runnable, not the one that
                // built it.
                target.onTransformationInfoUpdate(argument);
                break;
            }
            default: {
                final SurfaceRequest.TransformationInfoListener target2 = this.target;
                final SurfaceRequest.TransformationInfo argument2 = this.argument;
                target2.onTransformationInfoUpdate(argument2);
                break;
            }
        }
    }
}
