/*
 * Converts LoginRequest to and from two required string elements, email and password. deserialize
 * takes elements in the order the decoder reports them, ORs bit 1 for email and bit 2 for password
 * into seen, and passes the mask with both values to the constructor; serialize writes email then
 * password.
 */
package app.dorteto.shared.auth

import api.LoginRequest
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

/** Serializer for [LoginRequest]; `seen` records which elements were read. */
@OptIn(InternalSerializationApi::class)
object `LoginRequest$$serializer` : GeneratedSerializer<LoginRequest> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 2 and the order of the addElement calls fix indices 0 and 1.
        val desc = PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.LoginRequest", this, 2)
        desc.addElement("email", false)
        desc.addElement("password", false)
        descriptor = desc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): LoginRequest {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var decoding = true
        var seen = 0
        var email = null as String?
        var password = null as String?
        while (decoding) {
            var index = dec.decodeElementIndex(desc)
            if (index != CompositeDecoder.DECODE_DONE) {
                when (index) {
                    0 -> {
                        email = dec.decodeStringElement(desc, 0)
                        // seen is a bitmask, so arrival order does not matter: password then email
                        // still ends at 3.
                        seen = seen or 1
                    }

                    1 -> {
                        password = dec.decodeStringElement(desc, 1)
                        // If only password arrives, seen ends at 2 and email stays null.
                        seen = seen or 2
                    }

                    else -> {
                        // Unknown indices abort decoding with UnknownFieldException.
                        throw UnknownFieldException(index)
                    }
                }
            } else {
                decoding = false
            }
        }
        // Reached only after DECODE_DONE.
        dec.endStructure(desc)
        // The trailing null fills the constructor's last parameter.
        return LoginRequest(seen, email, password, null)
    }

    override fun serialize(encoder: Encoder, value: LoginRequest) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        enc.encodeStringElement(desc, 0, value.email)
        enc.encodeStringElement(desc, 1, value.password)
        enc.endStructure(desc)
    }
}
