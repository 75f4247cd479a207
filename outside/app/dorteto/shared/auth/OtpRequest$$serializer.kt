// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.OtpRequest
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
object `OtpRequest$$serializer` : GeneratedSerializer<OtpRequest> {

    /**
     * Describes one non-optional element, "email", at index 0. The element count 1 matches the
     * single addElement call.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.OtpRequest", this, 1).apply {
            addElement("email", false)
        }

    /**
     * The single StringSerializer lines up with element index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): OtpRequest {
        val dec = decoder.beginStructure(descriptor)
        // Tracks which elements were decoded: bit 0x1 means email was present. An input with no
        // email leaves the mask at 0.
        var index = 0
        var email: String? = null
        var cont = true
        while (cont) {
            // Loops over whatever indices the decoder yields. -1 signals the end, 0 reads the
            // email string, and anything else raises UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    email = dec.decodeStringElement(descriptor, 0)
                    // Setting the bit with or is idempotent, so a repeated email key keeps the
                    // mask at 1 while the last value wins.
                    index = index or 0x1
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Must follow the loop so the decoder can finish the structure it began.
        dec.endStructure(descriptor)
        // email may still be null here. The mask, not the value, is what records whether it was
        // supplied.
        return OtpRequest(index, email, null)
    }

    override fun serialize(encoder: Encoder, value: OtpRequest) {
        val enc = encoder.beginStructure(descriptor)
        // The email is written on every call, because its element is not optional.
        enc.encodeStringElement(descriptor, 0, value.email)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
