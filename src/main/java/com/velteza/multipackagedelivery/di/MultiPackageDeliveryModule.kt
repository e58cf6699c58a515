/*
 * Dagger module that binds repository interfaces to their implementations and supplies the DAOs
 * and a vibration helper they depend on. Repositories get their DAOs from the provide*Dao methods
 * here and InventoryApi from elsewhere in the graph, so each repository is wired to both the
 * database and the network. Every DAO is taken from MultiPackageDeliveryDatabase.getInstance using
 * the application context. No provider is scoped, so Dagger calls the provider again for each
 * injection.
 */
package com.velteza.multipackagedelivery.di

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.multipackagedelivery.data.db.CustomerDao
import com.velteza.multipackagedelivery.data.db.InvoiceDao
import com.velteza.multipackagedelivery.data.db.MultiPackageDeliveryDatabase
import com.velteza.multipackagedelivery.data.db.ProductDao
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.repository.customer.CustomerRepoImpl
import com.velteza.multipackagedelivery.data.repository.invoice.InvoiceRepositoryImpl
import com.velteza.multipackagedelivery.data.repository.products.ProductsRepositoryImpl
import com.velteza.multipackagedelivery.data.repository.unloading.UnloadingProductRepositoryImp
import com.velteza.multipackagedelivery.utils.VibrateUtils
import com.velteza.multipackagedelivery.utils.VibrateUtilsImpl
import dagger.Module
import dagger.Provides

@Module
class MultiPackageDeliveryModule {

    /**
     * The products repository combines the remote InventoryApi with the local ProductDao.
     */
    @Provides
    fun provideProductsRepository(api: InventoryApi, dao: ProductDao): ProductsRepository =
        ProductsRepositoryImpl(api, dao)

    @Provides
    fun provideCustomerRepo(dao: CustomerDao): CustomerRepo = CustomerRepoImpl(dao)

    @Provides
    fun provideInvoiceRepository(dao: InvoiceDao, inventoryApi: InventoryApi): InvoiceRepository = InvoiceRepositoryImpl(dao, inventoryApi)


    /**
     * All three DAO providers go through MultiPackageDeliveryDatabase.getInstance, so they draw on
     * whatever database instance that method returns. They use the application context rather than
     * an Activity one, so the database is not tied to the lifetime of a single screen.
     */
    @Provides
    fun provideProductDao(@ApplicationContext context: Context): ProductDao =
        MultiPackageDeliveryDatabase.getInstance(context).productDao()

    @Provides
    fun provideCustomerDao(@ApplicationContext context: Context): CustomerDao =
        MultiPackageDeliveryDatabase.getInstance(context).customerDao()

    @Provides
    fun provideInvoiceDao(@ApplicationContext context: Context): InvoiceDao =
        MultiPackageDeliveryDatabase.getInstance(context).invoiceDao()

    /**
     * The unloading repository is constructed from the product and customer DAOs alone.
     */
    @Provides
    fun provideUnloadingRepository(
        @ApplicationContext context: Context,
        api: InventoryApi,
        productDao: ProductDao,
        customerDao: CustomerDao
    ): UnloadingProductRepository = UnloadingProductRepositoryImp(productDao, customerDao)

    /**
     * The helper receives the application context, so it is not bound to any one Activity.
     */
    @Provides
    fun provideVibrator(@ApplicationContext context: Context): VibrateUtils = VibrateUtilsImpl(context)
}
