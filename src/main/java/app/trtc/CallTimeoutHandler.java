/*
 * Ends an unanswered call when a timer tick matches the id given at construction: the Long tick is
 * narrowed to int, the shared countdown timer is disposed so no further ticks arrive, and endCall
 * runs with type 1.
 */
package app.trtc;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class CallTimeoutHandler implements Consumer {
        public final int expectedId;

        public CallTimeoutHandler(int id) {
            this.expectedId = id;
        }

        @Override
        public final void accept(Object o) {
            int counter = (int) ((Long) o).longValue();
            if (counter == expectedId) {
                CallUsage callUsage = CallUsage.INSTANCE;
                Disposable disposable = CallUsage.countdownTimer;
                if (disposable != null) {
                    disposable.dispose();
                }
                // 超时未接通电话
                callUsage.endCall(1, true);
            }
        }
    }
