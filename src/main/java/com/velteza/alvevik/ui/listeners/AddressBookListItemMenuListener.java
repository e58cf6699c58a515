/*
 * Two callbacks for an address book item's menu: the expiration indicator, with its lock state,
 * and recover.
 */
package com.velteza.alvevik.ui.listeners;

public interface AddressBookListItemMenuListener {

    void onExpirationIndicatorClicked(boolean isLocked);
    void onRecoverRouteClicked();
}
