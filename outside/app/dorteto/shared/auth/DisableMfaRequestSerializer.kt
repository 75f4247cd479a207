/*
 * Converts DisableMfaRequest to and from an encoded form with two required string fields,
 * "current_password" and "code". Deserialize collects them by index until dec.g returns -1 and
 * will not build the object if either is missing; serialize always writes both.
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
object `DisableMfaRequest$$serializer` : M_2<DisableMfaRequest> {
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.DisableMfaRequest", this, 2).apply {
        k("current_password", false)
        k("code", false)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(L0_2.a, L0_2.a)

    override fun deserialize(decoder: v5.e_2): DisableMfaRequest {
        val dec = decoder.a(descriptor)
        var currentPassword: String? = null; var code: String? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                0 -> currentPassword = dec.r(descriptor, 0)
                1 -> code = dec.r(descriptor, 1)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // If "code" never arrived, code is still null and code!! throws NullPointerException
        // before the constructor runs; the same holds for current_password.
        return DisableMfaRequest(currentPassword = currentPassword!!, code = code!!)
    }

    override fun serialize(encoder: f_2, value: DisableMfaRequest) {
        // The cast throws ClassCastException when the result of a is not a b_2.
        val enc = encoder.a(descriptor) as b_2
        enc.x(descriptor, 0, value.currentPassword)
        enc.x(descriptor, 1, value.code)
        enc.b(descriptor)
    }
}
