/*
 * Converts ChangePasswordRequest to and from two required string elements, current_password and
 * new_password. deserialize reads elements in whatever order the decoder reports them, sets bit 1
 * or 2 in seen for each, and passes the mask with both values to the constructor; serialize writes
 * both in index order.
 */
package app.dorteto.shared.auth

import api.ChangePasswordRequest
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

/** Serializer for [ChangePasswordRequest]; `seen` records which elements were read. */
@OptIn(InternalSerializationApi::class)
object `ChangePasswordRequest$$serializer` : GeneratedSerializer<ChangePasswordRequest> {
    override val descriptor: SerialDescriptor

    init {
        // The count 2 must match the addElement calls, whose order fixes the indices 0 and 1 used
        // below.
        val desc = PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.ChangePasswordRequest", this, 2)
        desc.addElement("current_password", false)
        desc.addElement("new_password", false)
        descriptor = desc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): ChangePasswordRequest {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var decoding = true
        var seen = 0
        var currentPassword = null as String?
        var newPassword = null as String?
        while (decoding) {
            var index = dec.decodeElementIndex(desc)
            if (index != CompositeDecoder.DECODE_DONE) {
                when (index) {
                    0 -> {
                        currentPassword = dec.decodeStringElement(desc, 0)
                        // A repeated element overwrites the value and leaves the bit set; e.g.
                        // input with only new_password gives seen 2 and currentPassword null.
                        seen = seen or 1
                    }

                    1 -> {
                        newPassword = dec.decodeStringElement(desc, 1)
                        seen = seen or 2
                    }

                    else -> {
                        // Any index outside 0 and 1 aborts decoding.
                        throw UnknownFieldException(index)
                    }
                }
            } else {
                decoding = false
            }
        }
        // Runs only after DECODE_DONE; an exception thrown in the loop skips it.
        dec.endStructure(desc)
        // The trailing null fills the constructor's final parameter.
        return ChangePasswordRequest(seen, currentPassword, newPassword, null)
    }

    override fun serialize(encoder: Encoder, value: ChangePasswordRequest) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        enc.encodeStringElement(desc, 0, value.currentPassword)
        enc.encodeStringElement(desc, 1, value.newPassword)
        enc.endStructure(desc)
    }
}
