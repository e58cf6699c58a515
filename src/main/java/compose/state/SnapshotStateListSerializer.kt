/*
 * Lets kotlinx.serialization read and write a Compose SnapshotStateList by delegating to a list
 * serializer built from the element serializer, so the state list has the same encoded form as an
 * ordinary list.
 */
package compose.state

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SnapshotStateListSerializer<T>(private val elementSerializer: KSerializer<T>) : KSerializer<SnapshotStateList<T>> {
    private val listSerializer = ListSerializer(elementSerializer)
    /**
     * Reuses the list descriptor's structure under its own serial name, so this format is distinct
     * from a plain list's.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("androidx.compose.runtime.SnapshotStateList", listSerializer.descriptor)

    override fun deserialize(decoder: Decoder): SnapshotStateList<T> {
        val list = decoder.decodeSerializableValue(listSerializer)
        // The decoded list is copied into a fresh state list, so empty input yields an empty
        // SnapshotStateList.
        return SnapshotStateList<T>().apply { addAll(list.toList()) }
    }

    override fun serialize(
        encoder: Encoder,
        value: SnapshotStateList<T>,
    ) {
        encoder.encodeSerializableValue(listSerializer, value)
    }
}
