package continuation

/**
 * A frame that can report the frame that called it.
 */
public interface CallerFrame {

    /**
     * A null result means no calling frame is reported.
     */
    public fun callerFrame(): CallerFrame?
}
