/*
 * Runs one of four callbacks for view P, chosen by O: an input-mode request, moving focus on a key
 * press, running an action on the view's thread, and building an o0_2 from the view's text input
 * service. For keys, the key maps to an M0.c_2 direction and the view's FocusOwnerImpl searches
 * first. Only the two Tab-style directions then fall back to Android's FocusFinder to reach a view
 * outside this one.
 */
package g1

import S3.u4_2
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.focus.FocusOwnerImpl

/** One class for several view callbacks; [O] picks which body runs. */
public class v_2(
  @JvmField public val P: F_2,
  @JvmField public val O: Int,
) : kotlin.jvm.internal.o_2(1), (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    val view = P
    when (O) {
      0 -> {
        // Mode W0.b_2.c only reports touch mode. Mode W0.b_2.d requests focus from touch when in
        // touch mode and counts as handled otherwise. Any other mode gives false.
        val inputMode = (value as W0.b_2).a
        var handled = false
        if (inputMode == W0.b_2.c) {
          handled = view.isInTouchMode
        } else if (inputMode == W0.b_2.d) {
          handled = if (view.isInTouchMode) view.requestFocusFromTouch() else true
        }
        return handled
      }
      1 -> {
        val keyEvent: KeyEvent = (value as X0.c_2).a
        val key = X0.f_2.a(keyEvent)
        // Shift switches the first key between M0.c_2.c and M0.c_2.d. Unlisted keys give null, so
        // the event is not handled.
        val direction: M0.c_2? =
          if (X0.b_2.a(key, X0.b_2.i)) {
            M0.c_2(if (keyEvent.isShiftPressed) M0.c_2.d else M0.c_2.c)
          } else if (X0.b_2.a(key, X0.b_2.g)) {
            M0.c_2(M0.c_2.f)
          } else if (X0.b_2.a(key, X0.b_2.f)) {
            M0.c_2(M0.c_2.e)
          } else if (X0.b_2.a(key, X0.b_2.d) || X0.b_2.a(key, X0.b_2.l)) {
            M0.c_2(M0.c_2.g)
          } else if (X0.b_2.a(key, X0.b_2.e) || X0.b_2.a(key, X0.b_2.m)) {
            M0.c_2(M0.c_2.h)
          } else if (X0.b_2.a(key, X0.b_2.h) || X0.b_2.a(key, X0.b_2.j) || X0.b_2.a(key, X0.b_2.n)) {
            M0.c_2(M0.c_2.i)
          } else if (X0.b_2.a(key, X0.b_2.c) || X0.b_2.a(key, X0.b_2.k)) {
            M0.c_2(M0.c_2.j)
          } else {
            null
          }
        if (direction != null) {
          val type = X0.f_2.b(keyEvent)
          // Only events of type X0.e_2.c move focus; every other type falls through to false.
          if (X0.e_2.a(type, X0.e_2.c)) {
            val focusedRect = view.u()
            val focusOwner = view.focusOwner
            val onFound = B_2(direction, 1)
            val directionValue = direction.a
            val searchResult = (focusOwner as FocusOwnerImpl).c(directionValue, focusedRect, onFound)
            // A null result counts as handled, so only an explicit false reaches the fallback.
            if (searchResult ?: true) {
              return true
            }
            // Only the Tab-style moves go on to other Android views
            if (!M0.c_2.a(directionValue, M0.c_2.c) && !M0.c_2.a(directionValue, M0.c_2.d)) {
              return false
            }
            val androidDirection =
              (u4_2.c(directionValue) ?: throw IllegalStateException("Invalid focus direction")).toInt()
            // Both the Android direction and the focused rect must exist here, or the handler
            // throws.
            val rect: Rect = (if (focusedRect != null) O0.l0_2.u(focusedRect) else null)
              ?: throw IllegalStateException("Invalid rect")
            // Find the next focusable view that is not inside this view
            var next: View? = view
            // Each pass asks FocusFinder, from the root, for the view after the current candidate.
            // A candidate nested inside this view becomes the next starting point. Null ends the
            // search, and getting back to this view means the search wrapped around.
            search@ while (true) {
              if (next == null) {
                break
              }
              val finder = FocusFinder.getInstance()
              val rootView = view.rootView
              next = finder.findNextFocus(rootView as ViewGroup, next, androidDirection)
              if (next == null) {
                continue
              }
              if (next == view) {
                break
              }
              var parent: ViewParent? = next.parent
              while (parent != null) {
                if (parent === view) {
                  continue@search
                }
                parent = parent.parent
              }
              break
            }
            // Wrapping back to this view means there is no target outside it.
            if (next == view) {
              next = null
            }
            if (next != null && u4_2.b(next, androidDirection, rect)) {
              return true
            }
            // If a returns false, the key is consumed with no retry. Otherwise the search runs
            // again with no rect and B_2 mode 0.
            if (!(view.focusOwner as FocusOwnerImpl).a(directionValue, false, false)) {
              return true
            }
            val retryOwner = view.focusOwner
            val onRetryFound = B_2(direction, 0)
            val retryResult = (retryOwner as FocusOwnerImpl).c(directionValue, null, onRetryFound)
            return retryResult ?: true
          }
        }
        return false
      }
      2 -> {
        // Runs the action at once on the view's thread, else posts it there
        val action = value as () -> Any?
        val handler: Handler? = view.handler
        // With no handler, the check is true only on a thread without a looper, so the action runs
        // inline there.
        if (handler?.looper == Looper.myLooper()) {
          action()
        } else {
          view.handler?.post(D1.a_2(action, 3))
        }
        return Unit
      }
      else -> {
        val scope = value as h5.I_2
        return o0_2(view, view.textInputService, scope)
      }
    }
  }
}
