// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.QrStatusResponse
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
object `QrStatusResponse$$serializer` : GeneratedSerializer<QrStatusResponse> {

    /**
     * Describes one required element, "status", at index 0, with an element count of 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.QrStatusResponse", this, 1).apply {
            addElement("status", false)
        }

    /**
     * The only serializer is StringSerializer, for element 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): QrStatusResponse {
        val dec = decoder.beginStructure(descriptor)
        // Bit 0x1 is set when status is decoded, so input without status leaves the mask at 0.
        var index = 0
        var status: String? = null
        var cont = true
        while (cont) {
            // Pulls element indices until -1. Index 0 is read as a string, and any other index
            // aborts with UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    status = dec.decodeStringElement(descriptor, 0)
                    // A repeated status key overwrites the earlier value, and the already-set bit
                    // is unchanged.
                    index = index or 0x1
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Finishes the structure after the last element has been consumed.
        dec.endStructure(descriptor)
        // status may be null if the input lacked it, and the bitmask records whether it was read.
        return QrStatusResponse(index, status, null)
    }

    override fun serialize(encoder: Encoder, value: QrStatusResponse) {
        val enc = encoder.beginStructure(descriptor)
        // Always writes status as element 0, since it is not optional.
        enc.encodeStringElement(descriptor, 0, value.status)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
