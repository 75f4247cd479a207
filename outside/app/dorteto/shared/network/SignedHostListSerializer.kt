/*
 * Converts SignedHostList to and from kotlinx.serialization formats as three elements: hosts,
 * updated_at and an optional, nullable signature. Reading accepts the elements in whatever order
 * the decoder reports them and records which ones arrived in a bit mask, which is then passed to
 * the SignedHostList constructor together with the values. Writing always emits hosts and
 * updated_at, and emits signature only when it is non-null or the encoder asks for defaults. The
 * serializer for hosts comes from SignedHostList.childSerializers[0], so the descriptor,
 * childSerializers and both directions use the same one.
 */
package app.dorteto.shared.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object `SignedHostList$$serializer` : GeneratedSerializer<SignedHostList> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("app.dorteto.shared.network.SignedHostList") {
            element("hosts", SignedHostList.childSerializers[0].descriptor)
            element("updated_at", String.serializer().descriptor)
            // Because this element is optional, input without a "signature" key still decodes; in
            // that case bit 4 of the mask stays clear.
            element("signature", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val hostsSerializer: KSerializer<*> = SignedHostList.childSerializers[0]
        val serializer = String.serializer()
        return arrayOf(
            hostsSerializer,
            serializer,
            serializer.nullable
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SignedHostList {
        val serialDescriptor = descriptor
        val composite = decoder.beginStructure(serialDescriptor)
        var reading = true
        // Битовая маска прочитанных полей
        var seen = 0
        // Kept as Any? because the hosts serializer is untyped here; it is cast to List<String>?
        // only when the result is built.
        var hosts: Any? = null
        var updatedAt: String? = null
        var signature: String? = null
        while (reading) {
            // An index of -1 means the decoder has no more elements; any index other than 0 to 2
            // throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(serialDescriptor)) {
                -1 -> reading = false
                0 -> {
                    hosts = composite.decodeSerializableElement(serialDescriptor, 0, SignedHostList.childSerializers[0], hosts)
                    // Bits 1, 2 and 4 stand for hosts, updated_at and signature. For example,
                    // input with hosts and signature but no updated_at gives seen = 1 or 4 = 5.
                    seen = seen or 1
                }

                1 -> {
                    updatedAt = composite.decodeStringElement(serialDescriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    signature = composite.decodeNullableSerializableElement(
                        serialDescriptor,
                        2,
                        String.serializer(),
                        signature
                    )
                    seen = seen or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the object is built, so the decoder finishes reading
        // before construction runs.
        composite.endStructure(serialDescriptor)
        // If updated_at was absent, updatedAt is still null here; its bit in seen is 0.
        return SignedHostList(seen, hosts as List<String>?, updatedAt, signature, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SignedHostList) {
        val serialDescriptor = descriptor
        val composite = encoder.beginStructure(serialDescriptor)
        composite.encodeSerializableElement(
            serialDescriptor,
            0,
            SignedHostList.childSerializers[0] as KSerializer<Any?>,
            value.hosts
        )
        composite.encodeStringElement(serialDescriptor, 1, value.updatedAt)
        // When the encoder asks for defaults, a null signature is still written, as an explicit
        // null.
        if (composite.shouldEncodeElementDefault(
                serialDescriptor,
                2
            ) || value.signature != null
        ) {
            composite.encodeNullableSerializableElement(
                serialDescriptor,
                2,
                String.serializer(),
                value.signature
            )
        }
        composite.endStructure(serialDescriptor)
    }
}
