/*
 * Converts ResendEmailCodeRequest to and from an encoded form with one required string field,
 * "email", at index 0. Deserialize reads by index until dec.g returns -1 and throws s5.p_2 for any
 * index other than 0; serialize writes the email on every call.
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
object `ResendEmailCodeRequest$$serializer` : M_2<ResendEmailCodeRequest> {
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.ResendEmailCodeRequest", this, 1).apply {
        k("email", false)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(L0_2.a)

    override fun deserialize(decoder: v5.e_2): ResendEmailCodeRequest {
        val dec = decoder.a(descriptor)
        var email: String? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                0 -> email = dec.r(descriptor, 0)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // An input with no "email" entry leaves email null, and email!! then throws
        // NullPointerException.
        return ResendEmailCodeRequest(email = email!!)
    }

    override fun serialize(encoder: f_2, value: ResendEmailCodeRequest) {
        val enc = encoder.a(descriptor) as b_2
        enc.x(descriptor, 0, value.email)
        enc.b(descriptor)
    }
}
