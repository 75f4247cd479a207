/*
 * rememberEffect keeps one n0_2 across calls. The n0_2 is created holding Boolean.FALSE and stored
 * with k0 only when Q() returns the n_2.a marker. A new f_2 over plansSource and that state is
 * built when plansSource counts as changed, and S_2.c runs it keyed by plansSource. The shared
 * n0_2 is returned.
 */
package app.auth;

import W4.p_2;
import a0.f_2;
import a0.j_2;
import v0.S_2;
import v0.g0_2;
import v0.n0_2;
import v0.n_2;
import v0.o_2;
import v0.p0;
import v0.r_2;
import v0.s_2;
import v0.y_2;

public abstract class EffectHelper {
    public static final n0_2 rememberEffect(j_2 plansSource, o_2 composer, int i) {
        p0 compositionLocalHolder = s_2.a;
        r_2 composerImpl = (r_2) composer;
        Object o = composerImpl.Q();
        if (o == n_2.a) {
            o = y_2.C(Boolean.FALSE, g0_2.T);
            composerImpl.k0(o);
        }
        n0_2 mutableState = (n0_2) o;
        boolean changed = true;
        // changed stays true when (i & 6) equals 4, or when (i & 14) ^ 6 exceeds 4 and g reports
        // plansSource.
        if (!((i & 14 ^ 6) > 4 && composerImpl.g(plansSource)) && (i & 6) != 4) {
            changed = false;
        }
        Object o1 = composerImpl.Q();
        if (changed || o1 == n_2.a) {
            o1 = new f_2(plansSource, mutableState, null);
            composerImpl.k0(o1);
        }
        S_2.c((p_2) o1, plansSource, composerImpl);
        return mutableState;
    }
}
