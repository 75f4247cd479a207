/*
 * Converts DeviceCodeResponse to and from a string element code and an int element expires_in,
 * both declared non-optional. deserialize collects each element as it arrives, setting bit 1 for
 * code and bit 2 for expires_in, then builds the object from seen and the values; serialize writes
 * both in index order.
 */
package app.dorteto.shared.auth

import api.DeviceCodeResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [DeviceCodeResponse]; `seen` records which elements were read. */
@OptIn(InternalSerializationApi::class)
object `DeviceCodeResponse$$serializer` : GeneratedSerializer<DeviceCodeResponse> {
    override val descriptor: SerialDescriptor

    init {
        val desc = PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.DeviceCodeResponse", this, 2)
        desc.addElement("code", false)
        desc.addElement("expires_in", false)
        descriptor = desc
    }

    /**
     * Serializer order must match element indices: String for 0, Int for 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): DeviceCodeResponse {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var decoding = true
        var seen = 0
        var code = null as String?
        var expiresIn = 0
        while (decoding) {
            var index = dec.decodeElementIndex(desc)
            if (index != CompositeDecoder.DECODE_DONE) {
                when (index) {
                    0 -> {
                        code = dec.decodeStringElement(desc, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        expiresIn = dec.decodeIntElement(desc, 1)
                        // E.g. input with only expires_in 600 ends with seen 2, code null and
                        // expiresIn 600; both present gives seen 3.
                        seen = seen or 2
                    }

                    else -> {
                        // Indices other than 0 and 1 abort decoding.
                        throw UnknownFieldException(index)
                    }
                }
            } else {
                decoding = false
            }
        }
        dec.endStructure(desc)
        // The trailing null fills the constructor's final parameter.
        return DeviceCodeResponse(seen, code, expiresIn, null)
    }

    override fun serialize(encoder: Encoder, value: DeviceCodeResponse) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        enc.encodeStringElement(desc, 0, value.code)
        enc.encodeIntElement(desc, 1, value.expiresIn)
        enc.endStructure(desc)
    }
}
