/*
 * Converts EnableMfaResponse to and from an encoded form with one required field, "backup_codes",
 * a List<String>. The list's serializer is not built here but taken from
 * EnableMfaResponse.childSerializers[0], which childSerializers(), deserialize and serialize all
 * read, so that element must stay the serializer for this list.
 */
package app.dorteto.shared.auth

import I4.e_2
import s5.c_2
import u5.p_2
import v5.b_2
import v5.f_2
import w5.M_2
import w5.w0_2
import w5.y0_2

@e_2
object `EnableMfaResponse$$serializer` : M_2<EnableMfaResponse> {
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.EnableMfaResponse", this, 1).apply {
        k("backup_codes", false)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(EnableMfaResponse.childSerializers[0])

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: v5.e_2): EnableMfaResponse {
        val dec = decoder.a(descriptor)
        // Only the array type is checked at runtime; the List<String> element type is assumed, not
        // verified.
        val children = EnableMfaResponse.childSerializers as Array<c_2<List<String>>>
        var backupCodes: List<String>? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                0 -> backupCodes = dec.m(descriptor, 0, children[0], backupCodes)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // A missing backup_codes leaves backupCodes null, and backupCodes!! throws
        // NullPointerException.
        return EnableMfaResponse(backupCodes = backupCodes!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: f_2, value: EnableMfaResponse) {
        val enc = encoder.a(descriptor) as b_2
        enc.w(descriptor, 0, EnableMfaResponse.childSerializers[0] as c_2<List<String>>, value.backupCodes)
        enc.b(descriptor)
    }
}
