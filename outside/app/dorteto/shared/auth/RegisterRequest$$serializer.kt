// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.RegisterRequest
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
object `RegisterRequest$$serializer` : GeneratedSerializer<RegisterRequest> {

    /**
     * Two required string elements: "email" at index 0 and "password" at index 1. Indices follow
     * the order of the addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.RegisterRequest", this, 2).apply {
            addElement("email", false)
            addElement("password", false)
        }

    /**
     * One StringSerializer per element, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): RegisterRequest {
        val dec = decoder.beginStructure(descriptor)
        // Bitmask of decoded elements: 0x1 for email and 0x2 for password. An input with only
        // password yields 2, and with both yields 3.
        var index = 0
        var email: String? = null
        var password: String? = null
        var cont = true
        while (cont) {
            // Elements may be read in any order the input gives them. The loop ends on -1, and an
            // unexpected index throws UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    email = dec.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }
                1 -> {
                    password = dec.decodeStringElement(descriptor, 1)
                    // The OR leaves the email bit intact, so the order of arrival does not change
                    // the final mask.
                    index = index or 0x2
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Closes the structure after the decoder signals that no elements remain.
        dec.endStructure(descriptor)
        // Absent values stay null, and the mask passed first tells the constructor which of the
        // two strings were read.
        return RegisterRequest(index, email, password, null)
    }

    override fun serialize(encoder: Encoder, value: RegisterRequest) {
        val enc = encoder.beginStructure(descriptor)
        // Both strings are written on every call, email at index 0 and then password at index 1.
        enc.encodeStringElement(descriptor, 0, value.email)
        enc.encodeStringElement(descriptor, 1, value.password)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
