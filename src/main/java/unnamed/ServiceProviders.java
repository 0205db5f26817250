/*
 * Builds the PROVIDERS list once, at class initialization, from a fixed array holding one
 * DefaultServiceProvider. The array's iterator passes through KeyIterator and KeyIterable before
 * FlowUtils.toList collects it. A failure while creating the iterator is rethrown as
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Proveedores registrados de la aplicación.
 */
public abstract class ServiceProviders {

    public static final List<ServiceProvider> PROVIDERS;

    static {
        Iterator<ServiceProvider> iterator;
        try {
            iterator = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        iterator.getClass();
        KeyIterator loadedServiceProvider = new KeyIterator(iterator, (byte) 2);
        List<ServiceProvider> providers = FlowUtils.toList(new KeyIterable(loadedServiceProvider));
        PROVIDERS = providers;
    }
}
