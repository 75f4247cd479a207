/*
 * Records a suppressed exception on its cause, through the base class below SDK 19 and through
 * Throwable.addSuppressed otherwise, including when the SDK is unknown.
 */
package app.errors

open class ExceptionSuppressor : ThrowableBase() {

    public final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = BuildInfo.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
