/*
 * Callbacks for user menu actions; each one receives the User being added, modified, removed or
 * called.
 */
package com.velteza.alvevik.ui.listeners;

import com.velteza.alvevik.data.User;

public interface UserMenuListener {

    void onAddUserClicked(User user);
    void onModifyUserClicked(User user);
    void onRemoveUserClicked(User user);
    void onCallUserClicked(User user);
}
