package usecases

import app.address.Address2

/**
 * Looks up the addresses that match a (typed or recognized) address text.
 */
fun interface FindAddressUseCase {
    suspend fun execute(term: String): Result<Set<Address2>>
}
