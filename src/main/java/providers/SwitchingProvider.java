package providers;

import app.component.AppComponent;
import app.component.ProviderFactory;
import app.di.DoubleCheck;
import app.di.ScopedProvider;

/**
 * The component's singleton bindings: each id is built once by ProviderFactory and then cached.
 */
public final class SwitchingProvider {
    private SwitchingProvider() {
    }

    public static ScopedProvider create(AppComponent component, int id) {
        return DoubleCheck.of(new ProviderFactory(component, id));
    }
}
