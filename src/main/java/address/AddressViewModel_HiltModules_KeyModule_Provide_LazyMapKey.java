/*
 * Holds the class-name string that keys AddressViewModel in KeyModule's set.
 */
package address;

public final class AddressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddressViewModel keepFieldType;

  public static String lazyClassKeyName = "address.AddressViewModel";
}
