// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.QrCreateResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@e_2
object `QrCreateResponse$$serializer` : GeneratedSerializer<QrCreateResponse> {

    /**
     * Two required elements: "qr_token" at index 0 and "expires_in" at index 1, an Int. The
     * element count 2 matches the two addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.QrCreateResponse", this, 2).apply {
            addElement("qr_token", false)
            addElement("expires_in", false)
        }

    /**
     * StringSerializer for index 0 and IntSerializer for index 1, in element order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, IntSerializer)

    override fun deserialize(decoder: Decoder): QrCreateResponse {
        val dec = decoder.beginStructure(descriptor)
        // Bitmask of decoded elements: 0x1 for qr_token and 0x2 for expires_in. Both present gives
        // 3.
        var index = 0
        var qrToken: String? = null
        // An Int cannot be null, so expiresIn starts at 0. If expires_in is absent, 0 is passed
        // with bit 0x2 clear, and a real 0 from the input is told apart only by the set bit.
        var expiresIn = 0
        var cont = true
        while (cont) {
            // Indices come in input order until -1. Index 0 reads a string, index 1 reads an Int,
            // and an unknown index throws UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    qrToken = dec.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }
                1 -> {
                    expiresIn = dec.decodeIntElement(descriptor, 1)
                    index = index or 0x2
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Must run after the loop so the decoder can finish the object.
        dec.endStructure(descriptor)
        // For input with only expires_in, this passes index 2, a null token and the decoded
        // number.
        return QrCreateResponse(index, qrToken, expiresIn, null)
    }

    override fun serialize(encoder: Encoder, value: QrCreateResponse) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.qrToken)
        // expires_in is always written as an Int element, after the token.
        enc.encodeIntElement(descriptor, 1, value.expiresIn)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
