package app.trtc;

import ad.b_2;
import cd.c_2;

/**
 * Fires on each tick, but ends the call only when the tick value equals expectedId.
 */
public final class CallTimeoutHandler implements c_2 {
        public final int expectedId;

        public CallTimeoutHandler(int id) {
            this.expectedId = id;
        }

        @Override
        public final void b(Object o) {
            // The tick arrives as a Long and is cut to int before the comparison.
            int counter = (int) ((Long) o).longValue();
            if (counter == expectedId) {
                CallUsage callUsage = CallUsage.INSTANCE;
                // The timeout subscription is disposed first so no later tick can end the call a
                // second time.
                b_2 disposable = CallUsage.timeoutDisposable;
                if (disposable != null) {
                    disposable.a();
                }
                // 超时未接通电话
                callUsage.endCall(1, true);
            }
        }
    }
