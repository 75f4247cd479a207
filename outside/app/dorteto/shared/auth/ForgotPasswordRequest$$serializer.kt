/*
 * Converts ForgotPasswordRequest to and from one non-optional string element, email. deserialize
 * reads until DECODE_DONE, recording email and setting seen to 1 when index 0 appears, and builds
 * the object from seen and the value; serialize writes email only.
 */
package app.dorteto.shared.auth

import api.ForgotPasswordRequest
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

/** Serializer for [ForgotPasswordRequest]; `seen` records whether the single element was read. */
@OptIn(InternalSerializationApi::class)
object `ForgotPasswordRequest$$serializer` : GeneratedSerializer<ForgotPasswordRequest> {
    override val descriptor: SerialDescriptor

    init {
        // Element count 1 must match the addElement calls below.
        val desc = PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.ForgotPasswordRequest", this, 1)
        desc.addElement("email", false)
        descriptor = desc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): ForgotPasswordRequest {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var decoding = true
        var seen = 0
        var email = null as String?
        while (decoding) {
            // The decoder decides how many elements come back; an empty object returns DECODE_DONE
            // at once, leaving seen 0 and email null.
            var index = dec.decodeElementIndex(desc)
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index == 0) {
                    email = dec.decodeStringElement(desc, 0)
                    // With a single element, assigning 1 equals OR-ing bit 1; a repeated email
                    // keeps the last value.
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
        // The trailing null fills the constructor's last parameter.
        return ForgotPasswordRequest(seen, email, null)
    }

    override fun serialize(encoder: Encoder, value: ForgotPasswordRequest) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        enc.encodeStringElement(desc, 0, value.email)
        enc.endStructure(desc)
    }
}
