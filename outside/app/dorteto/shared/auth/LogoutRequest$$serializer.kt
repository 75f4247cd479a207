// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.LogoutRequest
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
object `LogoutRequest$$serializer` : GeneratedSerializer<LogoutRequest> {

    /**
     * Declares a single required element, "refresh_token", at index 0. The count 1 given to the
     * descriptor must equal the number of addElement calls, and false marks the element as not
     * optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.LogoutRequest", this, 1).apply {
            addElement("refresh_token", false)
        }

    /**
     * Entries follow element indices, so position 0 here serves element 0, the refresh token
     * string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): LogoutRequest {
        val dec = decoder.beginStructure(descriptor)
        // Bitmask of the elements actually read. Bit 0x1 stands for refresh_token, so a complete
        // input leaves index at 1 and an empty object leaves it at 0.
        var index = 0
        var refreshToken: String? = null
        var cont = true
        while (cont) {
            // The decoder reports element indices one at a time until it returns -1, which ends
            // the loop. Any index other than 0 throws UnknownFieldException, which stops decoding.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    refreshToken = dec.decodeStringElement(descriptor, 0)
                    // If the key appears twice, the later string overwrites the earlier one and
                    // the bit, already set, stays 1.
                    index = index or 0x1
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Runs only after the decoder has reported -1, closing the structure opened by
        // beginStructure.
        dec.endStructure(descriptor)
        // When refresh_token never arrived, refreshToken is still null and index is 0. The
        // constructor receives both values, so only the bitmask shows the field was absent.
        return LogoutRequest(index, refreshToken, null)
    }

    override fun serialize(encoder: Encoder, value: LogoutRequest) {
        val enc = encoder.beginStructure(descriptor)
        // Writes the token unconditionally, since the element is declared non-optional.
        enc.encodeStringElement(descriptor, 0, value.refreshToken)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
