package app.fragment;

import app.assign.AssignRouteDialog;
import app.di2.AppComponent;
import dagger.Component;

/**
 * Injects the assign sheet's view model; the repository comes from the host's AppComponent.
 */
@Component(dependencies = AppComponent.class, modules = ViewModelHolder.class)
public interface AssignComponent {
    void inject(AssignRouteDialog fragment);
}
