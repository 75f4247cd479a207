/*
 * Immutable pair of a cancelled flag and a cause. The shared NULL_FUTURE and CANCELLED_FUTURE
 * constants stay null when FutureFlags.useFreshResults is set at class load, so code reading them
 * must handle null.
 */
package app.flow.ops;

public final class FutureResult {
  public static FutureResult NULL_FUTURE;
  public static FutureResult CANCELLED_FUTURE;
  public final boolean cancelled;
  public final Throwable cause;

  static {
    if(FutureFlags.useFreshResults) {
      NULL_FUTURE = null;
      CANCELLED_FUTURE = null;
    } else {
      NULL_FUTURE = new FutureResult(false, null);
      CANCELLED_FUTURE = new FutureResult(true, null);
    }
  }

  public FutureResult(boolean cancelled, RuntimeException cause) {
    this.cancelled = cancelled;
    this.cause = cause;
  }
}
