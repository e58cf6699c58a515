package usecases

import app.address.Address2
import app.address.Coordinates
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.retrofit.WHApiClient

/**
 * Finds the addresses that match a text with the server's address search, the one the app's
 * address search screen uses.
 */
class FindAddressOnServerUseCase : FindAddressUseCase {
    override suspend fun execute(term: String): Result<Set<Address2>> =
        apiRequest { WHApiClient.instance.findAddress(term).blockingFirst() }.map { response ->
            response.addresses.orEmpty().mapIndexed { index, hint ->
                val at = Coordinates(hint.lat, hint.lng)
                Address2(
                    index.toLong(), hint.addressHintKey.orEmpty(), hint.addressHintName, hint.lat, hint.lng,
                    hint.confidence.orEmpty(), hint.type.orEmpty(), hint.addressHintName, hint.original.orEmpty(),
                    hint.curbsideCoordinates?.let { Coordinates(it.latitude, it.longtitude) } ?: at, at
                )
            }.toSet()
        }
}
