/*
 * Does one of three updates on P, chosen by O. Each call casts its arguments to the types that
 * branch expects, so a wrong type throws ClassCastException. Every branch returns Unit.
 */
package d1

/**
 * Node callback bound to [P]; [O] picks the update that is done.
 */
class s0_2(
    @JvmField val P: t0_2,
    @JvmField val O: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (O) {
            0 -> {
                p1 as f1.N_2
                val context = p2 as v0.u_2
                P.a().P = context
            }

            1 -> {
                val node = p1 as f1.N_2
                val policy = p2 as (Any?, Any?) -> Any?
                val state = P.a()
                node.b0(N_2(state, policy, state.d0))
            }

            else -> {
                val node = p1 as f1.N_2
                p2 as t0_2
                // node.m0 is created only once, from owner.a. Later calls reuse it even if owner.a
                // has changed.
                var existing = node.m0
                val owner = P
                if (existing == null) {
                    existing = Q_2(node, owner.a)
                    node.m0 = existing
                }
                owner.b = existing
                owner.a().b()
                val state = owner.a()
                val policy = owner.a
                // The state is written, and f and N_2.V are called, only when the Q value has
                // changed. Passing the same value again does nothing.
                if (state.Q != policy) {
                    state.Q = policy
                    state.f(false)
                    f1.N_2.V(state.O, false, 7)
                }
            }
        }
        return Unit
    }
}
