/*
 * Converts EnableMfaRequest to and from an encoded form with two required string fields, "method"
 * and "current_password", at indices 0 and 1. Deserialize gathers them by index until dec.g
 * returns -1; serialize writes both unconditionally in index order.
 */
package app.dorteto.shared.auth

import I4.e_2
import s5.c_2
import u5.p_2
import v5.b_2
import v5.f_2
import w5.L0_2
import w5.M_2
import w5.w0_2
import w5.y0_2

@e_2
object `EnableMfaRequest$$serializer` : M_2<EnableMfaRequest> {
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.EnableMfaRequest", this, 2).apply {
        k("method", false)
        k("current_password", false)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(L0_2.a, L0_2.a)

    override fun deserialize(decoder: v5.e_2): EnableMfaRequest {
        val dec = decoder.a(descriptor)
        var method: String? = null; var currentPassword: String? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                // A repeated index overwrites the earlier value, so the last occurrence wins.
                0 -> method = dec.r(descriptor, 0)
                1 -> currentPassword = dec.r(descriptor, 1)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // An input lacking either field leaves its variable null, so the matching !! throws
        // NullPointerException and no object is built.
        return EnableMfaRequest(method = method!!, currentPassword = currentPassword!!)
    }

    override fun serialize(encoder: f_2, value: EnableMfaRequest) {
        val enc = encoder.a(descriptor) as b_2
        enc.x(descriptor, 0, value.method)
        enc.x(descriptor, 1, value.currentPassword)
        enc.b(descriptor)
    }
}
