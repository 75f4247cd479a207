// kotlinx.serialization keeps the helpers of generated serializers internal.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dorteto.shared.auth

import J4.e_2
import auth.RefreshRequest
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
object `RefreshRequest$$serializer` : GeneratedSerializer<RefreshRequest> {

    /**
     * One non-optional element, "refresh_token", at index 0. The descriptor's element count of 1
     * must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.dorteto.shared.auth.RefreshRequest", this, 1).apply {
            addElement("refresh_token", false)
        }

    /**
     * Index 0 maps to StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): RefreshRequest {
        val dec = decoder.beginStructure(descriptor)
        // Mask of elements read: 0x1 for refresh_token. Complete input ends at 1, and an empty
        // object stays at 0.
        var index = 0
        var refreshToken: String? = null
        var cont = true
        while (cont) {
            // The decoder supplies indices until it returns -1. Index 0 reads the token string,
            // and any other index raises UnknownFieldException.
            when (val step = dec.decodeElementIndex(descriptor)) {
                -1 -> cont = false
                0 -> {
                    refreshToken = dec.decodeStringElement(descriptor, 0)
                    // If the key repeats, the newest string wins and the mask stays 1.
                    index = index or 0x1
                }
                else -> throw UnknownFieldException(step)
            }
        }
        // Ends the structure once decoding of elements has finished.
        dec.endStructure(descriptor)
        // When the token is absent, null and a mask of 0 both reach the constructor, which
        // receives the mask as its first argument.
        return RefreshRequest(index, refreshToken, null)
    }

    override fun serialize(encoder: Encoder, value: RefreshRequest) {
        val enc = encoder.beginStructure(descriptor)
        // The refresh token is written on every call as element 0.
        enc.encodeStringElement(descriptor, 0, value.refreshToken)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
