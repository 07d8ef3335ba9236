/*
 * Provides a shared static ProtoEncoderBase instance, built by passing 5120 to the base
 * constructor.
 */
package app.core;

public final class LargeBufferPool extends ProtoEncoderBase {
   public static LargeBufferPool instance = new LargeBufferPool();

   public LargeBufferPool() {
      super(5120);
   }
}
