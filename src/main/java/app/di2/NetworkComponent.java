/*
 * Wires this package's factories into one graph: the Application and the logging interceptor feed
 * a single OkHttpClient, that client feeds two Retrofit instances, each Retrofit feeds one API
 * service, and both services feed the RouteApi repository. Callers obtain an AppComponent through
 * the Builder, which must be given an ApplicationHolder.
 */
package app.di2;

import android.app.Application;

import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor_Factory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dagger.internal.DoubleCheck;

import network.api2.MainApi;
import network.api2.WhApi;
import network.api2.RouteApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Builds the network object graph (OkHttp, Retrofit, APIs and {@link RouteApi}),
 * caching every provider so each object is created once per component.
 */
public final class NetworkComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private ApplicationHolder appModule;
        private NetworkModule2 module;

        private Builder() {
        }

        /**
         * No setter in this Builder assigns module, so build creates a new NetworkModule2;
         * checkBuilderRequirement throws IllegalStateException when appModule was never set.
         */
        public AppComponent build() {
            if (module == null) {
                module = new NetworkModule2();
            }
            Preconditions.checkBuilderRequirement(appModule, ApplicationHolder.class);
            return new NetworkComponentImpl(module, appModule);
        }

        /**
         * Rejects null here with a NullPointerException; never calling this method makes build
         * fail instead.
         */
        public Builder appModule(ApplicationHolder module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

    }

    private static final class NetworkComponentImpl implements AppComponent {
      private final NetworkComponentImpl component = this;
      Provider<Application> applicationProvider;
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
      Provider<OkHttpClient> okHttpClientProvider;
      Provider<Retrofit> apiRetrofitProvider;
      Provider<Retrofit> serviceRetrofitProvider;
      Provider<MainApi> serviceProvider;
      Provider<WhApi> clientProvider;
      Provider<RouteApi> coreRepositoryProvider;

      NetworkComponentImpl(NetworkModule2 module, ApplicationHolder appModule) {
        initialize(module, appModule);
      }

      private void initialize(NetworkModule2 module, ApplicationHolder appModule) {
        // Order matters: the fields start null, and each provider must be assigned before a later
        // line passes it into a dependent factory.
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
        this.loggingInterceptorProvider = DoubleCheck.provider(HttpLoggingInterceptorProvider2.create(module));
        // Besides clientProvider, this line assigns okHttpClientProvider and apiRetrofitProvider
        // inline; apiRetrofitProvider wraps ServiceRetrofitProvider, so WhApi is built on the
        // Retrofit from provideWhRetrofit.
        this.clientProvider = DoubleCheck.provider(ClientProvider.create(module, apiRetrofitProvider = DoubleCheck.provider(ServiceRetrofitProvider.create(module, okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider2.create(module, applicationProvider, loggingInterceptorProvider, DefaultHeadersInterceptor_Factory.create()))))));
        // Reuses the okHttpClientProvider assigned on the line above, so both Retrofit instances
        // share one OkHttpClient; serviceRetrofitProvider wraps ApiRetrofitProvider, which gives
        // MainApi the provideMainRetrofit instance.
        this.serviceProvider = DoubleCheck.provider(ServiceProvider.create(module, serviceRetrofitProvider = DoubleCheck.provider(ApiRetrofitProvider.create(module, okHttpClientProvider))));
        this.coreRepositoryProvider = DoubleCheck.provider(CoreRepositoryProvider.create(module, clientProvider, serviceProvider));
      }

      @Override
      public Application getApplication() {
        return applicationProvider.get();
      }

      @Override
      public RouteApi getRepository() {
        return coreRepositoryProvider.get();
      }
    }
}
