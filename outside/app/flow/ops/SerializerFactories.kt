/*
 * Builds kotlinx.serialization serializers for lists, maps and nullable values out of existing
 * element serializers.
 */
package app.flow.ops

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

object SerializerFactories {
    fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
        ListSerializer(elementSerializer)

    fun <K, V> mapSerializer(
        keySerializer: KSerializer<K>,
        valueSerializer: KSerializer<V>
    ): KSerializer<Map<K, V>> =
        MapSerializer(keySerializer, valueSerializer)

    /**
     * The result encodes and decodes null in addition to what the wrapped non-null serializer
     * handles.
     */
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
