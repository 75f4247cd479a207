/*
 * Converts DeviceCodeRequest to and from one required string element named code. deserialize loops
 * until DECODE_DONE, storing code and setting seen to 1 when index 0 arrives, and hands seen with
 * the value to the constructor; serialize writes code alone.
 */
package app.dorteto.shared.auth

import api.DeviceCodeRequest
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

/** Serializer for [DeviceCodeRequest]; `seen` records whether the single element was read. */
@OptIn(InternalSerializationApi::class)
object `DeviceCodeRequest$$serializer` : GeneratedSerializer<DeviceCodeRequest> {
    override val descriptor: SerialDescriptor

    init {
        // The count 1 matches the single addElement call, which fixes index 0.
        val desc = PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.DeviceCodeRequest", this, 1)
        desc.addElement("code", false)
        descriptor = desc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): DeviceCodeRequest {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var decoding = true
        var seen = 0
        var code = null as String?
        while (decoding) {
            var index = dec.decodeElementIndex(desc)
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index == 0) {
                    code = dec.decodeStringElement(desc, 0)
                    // Plain assignment suffices with one element; empty input leaves seen 0 and
                    // code null, and a repeated code keeps the last value.
                    seen = 1
                } else {
                    // Any index but 0 throws UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            } else {
                decoding = false
            }
        }
        dec.endStructure(desc)
        // The trailing null fills the constructor's final parameter.
        return DeviceCodeRequest(seen, code, null)
    }

    override fun serialize(encoder: Encoder, value: DeviceCodeRequest) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        // No presence bits are written; code is encoded every time.
        enc.encodeStringElement(desc, 0, value.code)
        enc.endStructure(desc)
    }
}
