// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.MfaVerifyRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@e_2
object `MfaVerifyRequest$$serializer` : GeneratedSerializer<MfaVerifyRequest> {

    /**
     * Two required elements: "mfa_token" at index 0 and "code" at index 1. Indices follow the
     * order of the addElement calls, and the when branches in deserialize and the writes in
     * serialize depend on that numbering.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.MfaVerifyRequest", this, 2).apply {
            addElement("mfa_token", false)
            addElement("code", false)
        }

    /**
     * One StringSerializer per element, listed in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): MfaVerifyRequest {
        val dec = decoder.beginStructure(descriptor)
        // Seen-element bitmask: 0x1 for mfa_token and 0x2 for code. Both present gives 0x1 or 0x2
        // = 3, and code alone gives 2.
        var index = 0
        var mfaToken: String? = null
        var code: String? = null
        var cont = true
        while (cont) {
            // The format may deliver elements in either order, for example code before mfa_token.
            // Each branch fills its own variable, -1 stops the loop, and an unexpected index
            // throws.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    mfaToken = dec.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }
                1 -> {
                    code = dec.decodeStringElement(descriptor, 1)
                    index = index or 0x2
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Closes the structure only once the loop has consumed every element.
        dec.endStructure(descriptor)
        // Absent strings stay null, and the bitmask tells the constructor which of the two were
        // actually read.
        return MfaVerifyRequest(index, mfaToken, code, null)
    }

    override fun serialize(encoder: Encoder, value: MfaVerifyRequest) {
        val enc = encoder.beginStructure(descriptor)
        // Both elements are always written, in index order: mfa_token first, then code.
        enc.encodeStringElement(descriptor, 0, value.mfaToken)
        enc.encodeStringElement(descriptor, 1, value.code)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
