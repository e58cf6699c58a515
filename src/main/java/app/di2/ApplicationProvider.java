/*
 * Factory that exposes the Application returned by an ApplicationHolder's getApplicationContext,
 * and fails fast if that is null.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
    private final ApplicationHolder module;

    private ApplicationProvider(ApplicationHolder module) {
        this.module = module;
    }

    /**
     * Reads the holder on every call; any caching comes from the DoubleCheck wrapper that
     * NetworkComponent puts around this factory.
     */
    public static Application provideApplication(ApplicationHolder applicationHolder) {
        return Preconditions.checkNotNullFromProvides(applicationHolder.getApplicationContext());
    }

    public static ApplicationProvider create(ApplicationHolder applicationHolder) {
        return new ApplicationProvider(applicationHolder);
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
