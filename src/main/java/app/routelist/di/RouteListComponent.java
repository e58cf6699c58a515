package app.routelist.di;

import app.di2.AppComponent;
import dagger.Component;
import routelist.RouteListFragment;

/**
 * Injects one route list page; the repository and the Application come from the host's
 * AppComponent.
 */
@Component(dependencies = AppComponent.class, modules = RouteListModule.class)
public interface RouteListComponent {
    void inject(RouteListFragment fragment);
}
