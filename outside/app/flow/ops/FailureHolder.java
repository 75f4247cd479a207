/*
 * Holds a Throwable that must be non-null. The class initializer builds one holder around a
 * FailureException and keeps no reference to it.
 */
package app.flow.ops;

import errors.FailureException;

public final class FailureHolder {
  public final Throwable cause;

  static {
    new FailureHolder(new FailureException("Failure occurred while trying to finish a future.", 3));
  }

  public FailureHolder(Throwable cause) {
    cause.getClass();  // rejects null
    this.cause = cause;
  }
}
