// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.QrApproveRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@e_2
object `QrApproveRequest$$serializer` : GeneratedSerializer<QrApproveRequest> {

    /**
     * Two required elements: "qr_token" at index 0 as a string and "approve" at index 1 as a
     * boolean. Both are marked non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.QrApproveRequest", this, 2).apply {
            addElement("qr_token", false)
            addElement("approve", false)
        }

    /**
     * Order matches element indices: StringSerializer for qr_token, BooleanSerializer for approve.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): QrApproveRequest {
        val dec = decoder.beginStructure(descriptor)
        // Seen-element mask: 0x1 for qr_token and 0x2 for approve. Both present gives 3.
        var index = 0
        var qrToken: String? = null
        // A primitive cannot hold null, so approve starts at false. If the input omits it, false
        // is passed with bit 0x2 clear, and only the mask separates that from an explicit false.
        var approve = false
        var cont = true
        while (cont) {
            // The decoder yields indices in input order until -1. Index 0 reads a string, index 1
            // reads a boolean, and any other index throws UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    qrToken = dec.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }
                1 -> {
                    approve = dec.decodeBooleanElement(descriptor, 1)
                    index = index or 0x2
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Ends the structure only after every element has been read.
        dec.endStructure(descriptor)
        // For input holding only qr_token, this passes index 1, the token and false.
        return QrApproveRequest(index, qrToken, approve, null)
    }

    override fun serialize(encoder: Encoder, value: QrApproveRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.qrToken)
        // approve is written as a boolean element at index 1 after the token, every time.
        enc.encodeBooleanElement(descriptor, 1, value.approve)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
