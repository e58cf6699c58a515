// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

/** Wraps an implementation object into the public one. */
public abstract class ImplConverter<P, I> {
    public abstract P convert(I impl);

    public P create(I impl) {
        return impl == null ? null : convert(impl);
    }
}
