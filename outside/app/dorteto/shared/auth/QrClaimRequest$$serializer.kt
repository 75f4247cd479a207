// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.QrClaimRequest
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
object `QrClaimRequest$$serializer` : GeneratedSerializer<QrClaimRequest> {

    /**
     * Describes the single required element "qr_token" at index 0. The count of 1 must stay equal
     * to the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.QrClaimRequest", this, 1).apply {
            addElement("qr_token", false)
        }

    /**
     * Index 0 is paired with StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): QrClaimRequest {
        val dec = decoder.beginStructure(descriptor)
        // Records decoded elements as bits. 0x1 is set once qr_token is read, so a body without it
        // leaves 0.
        var index = 0
        var qrToken: String? = null
        var cont = true
        while (cont) {
            // Reads indices until the decoder returns -1. An unknown index raises
            // UnknownFieldException instead of being skipped.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    qrToken = dec.decodeStringElement(descriptor, 0)
                    // A second qr_token replaces the first value, and the bit remains set.
                    index = index or 0x1
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Closes the structure opened at the start, after the loop has ended.
        dec.endStructure(descriptor)
        // A missing token arrives here as null with index 0. Both are handed to the constructor
        // unchanged.
        return QrClaimRequest(index, qrToken, null)
    }

    override fun serialize(encoder: Encoder, value: QrClaimRequest) {
        val enc = encoder.beginStructure(descriptor)
        // The token is emitted unconditionally as element 0.
        enc.encodeStringElement(descriptor, 0, value.qrToken)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
