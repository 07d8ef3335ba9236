/*
 * Passes one incoming event to one of two actions, chosen by the constructor used. Type 0 logs
 * that the surface may be released, then runs a() on the ShareTaskHandler stored in the d_2
 * implementation's g, if any, and clears g. Type 1 casts the event to t1_2.a_2 and gives it to the
 * completer's a.
 */
package app.share;

import java.util.Objects;

import app.handler.j1_2;
import app.handler.t1_2;

public final class ResultDispatcher implements t2.a_2 {
    // Selects which captured action this instance performs.
    public final int type;
    public final Object target;

    @Override
    public final void b(Object event) {
        switch (type) {
            case 0:
                {
                    androidx.camera.view.d_2.b_2 callback = (androidx.camera.view.d_2.b_2) this.target;
                    t1_2.a_2 result = (t1_2.a_2) event;
                    Objects.requireNonNull(callback);
                    j1_2.a("SurfaceViewImpl", "Safe to release surface.");
                    androidx.camera.view.d_2 implementation = callback.this$0;
                    androidx.camera.view.c_2.a_2 listener = implementation.g;
                    if (listener != null) {
                        ((ShareTaskHandler) listener).a();
                        // Clearing g after the call makes the release one-shot: a second event
                        // finds g null and only logs.
                        implementation.g = null;
                    }
                    return;
                }
            default:
                {
                    ((c2.c_2.a_2) this.target).a((t1_2.a_2) event);
                    return;
                }
        }
    }

    public ResultDispatcher(androidx.camera.view.d_2.b_2 callback) {
        type = 0;
        this.target = callback;
    }

    public ResultDispatcher(c2.c_2.a_2 completer) {
        type = 1;
        this.target = completer;
    }
}
