/*
 * Converts DeviceCodeInfoResponse to and from an encoded form with one field, "requested_by",
 * whose nested value goes through `DeviceCodeRequester$$serializer`. Each method first calls a
 * with the descriptor, handles the field by index, and ends with b on the same descriptor.
 */
package app.dorteto.shared.auth

import I4.e_2
import T3.j7
import s5.c_2
import u5.p_2
import v5.f_2
import w5.M_2
import w5.w0_2
import w5.y0_2

@e_2
object `DeviceCodeInfoResponse$$serializer` : M_2<DeviceCodeInfoResponse> {
    /**
     * Index 0 is "requested_by"; the deserialize branch, the serialize call and childSerializers()
     * must all use that same index.
     */
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.DeviceCodeInfoResponse", this, 1).apply {
        k("requested_by", true)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(j7.c(`DeviceCodeRequester$$serializer`))

    override fun deserialize(decoder: v5.e_2): DeviceCodeInfoResponse {
        val dec = decoder.a(descriptor)
        var requestedBy: DeviceCodeRequester? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                0 -> requestedBy = dec.n(descriptor, 0, `DeviceCodeRequester$$serializer`, requestedBy)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // An absent requested_by leaves requestedBy at its initial null, so a null requester
        // written while enc.e is false reads back as null.
        return DeviceCodeInfoResponse(requestedBy = requestedBy)
    }

    override fun serialize(encoder: f_2, value: DeviceCodeInfoResponse) {
        val enc = encoder.a(descriptor)
        // The optional field is written only when set or when defaults must be encoded.
        if (enc.e(descriptor) || value.requestedBy != null) enc.n(descriptor, 0, `DeviceCodeRequester$$serializer`, value.requestedBy)
        enc.b(descriptor)
    }
}
