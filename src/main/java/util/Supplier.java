/*
 * Supplies values of type T on demand through get.
 */
package util;

public interface Supplier<T> {
    T get();
}
