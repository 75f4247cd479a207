/*
 * awaitDelay returns P_2.a at once when ms is zero or negative. Otherwise it wraps the
 * continuation in an l_2, calls u(), and asks the Q_2 that findDelayContext picks from the l_2's S
 * context to run q with the delay. It returns COROUTINE_SUSPENDED when t() gives that marker.
 * findDelayContext uses N_2.a when the context has no Q_2 under key N4.f_2.O.
 */
package app.auth;

import J4.P_2;
import N4.e_2;
import N4.h_2;
import N4.j_2;
import O4.a_2;
import h5.N_2;
import h5.Q_2;
import h5.l_2;

public abstract class DelayHelper {
    public static final Object awaitDelay(long ms, e_2 continuation) {
        P_2 unit = P_2.a;
        if (ms <= 0) {
            return unit;
        }
        l_2 cancellableSuspendCoroutine = new l_2(O4.f_2.b(continuation), 1);
        cancellableSuspendCoroutine.u();
        // With ms equal to Long.MAX_VALUE, q is never called, so nothing is scheduled and t()
        // alone decides the result.
        if (ms < Long.MAX_VALUE) {
            findDelayContext(cancellableSuspendCoroutine.S).q(ms, cancellableSuspendCoroutine);
        }
        Object result = cancellableSuspendCoroutine.t();
        if (result == a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    public static final Q_2 findDelayContext(j_2 coroutineContext) {
        h_2 element = coroutineContext.get(N4.f_2.O);
        Q_2 delay = element instanceof Q_2 ? (Q_2) element : null;
        return delay == null ? N_2.a : delay;
    }
}
