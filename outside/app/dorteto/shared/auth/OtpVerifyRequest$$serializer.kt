// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.OtpVerifyRequest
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
object `OtpVerifyRequest$$serializer` : GeneratedSerializer<OtpVerifyRequest> {

    /**
     * Two required elements: "email" at index 0 and "code" at index 1. The count 2 passed to the
     * descriptor equals the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.OtpVerifyRequest", this, 2).apply {
            addElement("email", false)
            addElement("code", false)
        }

    /**
     * Serializers in element order, both strings, so position 0 serves email and position 1 serves
     * code.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): OtpVerifyRequest {
        val dec = decoder.beginStructure(descriptor)
        // Bitmask of decoded elements: 0x1 marks email and 0x2 marks code. A full input yields 3,
        // and an input with only email yields 1.
        var index = 0
        var email: String? = null
        var code: String? = null
        var cont = true
        while (cont) {
            // Elements can come in any order. Each index is handled as it appears, -1 ends
            // decoding, and an index outside 0..1 throws UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    email = dec.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }
                1 -> {
                    code = dec.decodeStringElement(descriptor, 1)
                    // OR-ing the bit keeps earlier bits intact, so reading code after email moves
                    // the mask from 1 to 3.
                    index = index or 0x2
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Finishes the structure only after the decoder has returned -1.
        dec.endStructure(descriptor)
        // Fields the input lacked remain null. Their cleared bits in index are the only sign
        // passed to the constructor that they were missing.
        return OtpVerifyRequest(index, email, code, null)
    }

    override fun serialize(encoder: Encoder, value: OtpVerifyRequest) {
        val enc = encoder.beginStructure(descriptor)
        // Writes email and then code on every call, matching the descriptor's index order.
        enc.encodeStringElement(descriptor, 0, value.email)
        enc.encodeStringElement(descriptor, 1, value.code)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
