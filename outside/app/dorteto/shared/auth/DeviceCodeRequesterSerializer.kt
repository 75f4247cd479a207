/*
 * Converts DeviceCodeRequester to and from an encoded form with two string fields, "device" and
 * "ip". Deserialize assigns fields by the index dec.g returns until -1 and then builds the object,
 * and serialize writes each field separately under the same indices. The DeviceCodeInfoResponse
 * serializer calls this one for its nested value.
 */
package app.dorteto.shared.auth

import I4.e_2
import T3.j7
import s5.c_2
import u5.p_2
import v5.f_2
import w5.L0_2
import w5.M_2
import w5.w0_2
import w5.y0_2

@e_2
object `DeviceCodeRequester$$serializer` : M_2<DeviceCodeRequester> {
    /**
     * Indices follow this order, "device" 0 and "ip" 1, in every method below.
     */
    override val descriptor: p_2 = y0_2("app.dorteto.shared.auth.DeviceCodeRequester", this, 2).apply {
        k("device", true)
        k("ip", true)
    }

    override fun typeParametersSerializers(): Array<c_2<*>> = w0_2.b

    override fun childSerializers(): Array<c_2<*>> = arrayOf(j7.c(L0_2.a), j7.c(L0_2.a))

    override fun deserialize(decoder: v5.e_2): DeviceCodeRequester {
        val dec = decoder.a(descriptor)
        var device: String? = null; var ip: String? = null
        loop@ while (true) {
            when (val i = dec.g(descriptor)) {
                // -1: all elements have been read
                -1 -> break@loop
                0 -> device = dec.n(descriptor, 0, L0_2.a, device)
                1 -> ip = dec.n(descriptor, 1, L0_2.a, ip)
                else -> throw s5.p_2(i)
            }
        }
        dec.b(descriptor)
        // The fields are set independently, so input carrying only "ip" yields device = null with
        // ip set.
        return DeviceCodeRequester(device = device, ip = ip)
    }

    override fun serialize(encoder: f_2, value: DeviceCodeRequester) {
        val enc = encoder.a(descriptor)
        // Optional fields are written only when set or when defaults must be encoded.
        if (enc.e(descriptor) || value.device != null) enc.n(descriptor, 0, L0_2.a, value.device)
        if (enc.e(descriptor) || value.ip != null) enc.n(descriptor, 1, L0_2.a, value.ip)
        enc.b(descriptor)
    }
}
