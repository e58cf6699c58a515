/*
 * Binds a list of User objects to rows of the user_item layout, and reuses recycled rows through a
 * holder stored as the row's tag. Each row shows an indent built from the user's level, the name,
 * an optional role text and icon, a grabber handle, and add, edit, remove and call buttons. Button
 * visibility depends on the user's roles, the select-mode flag and two account checks. Each button
 * click passes the row's User to the UserMenuListener given at construction. Both mode flags are
 * fixed at construction: search mode only removes indentation, while select mode also hides the
 * grabber and every action button.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.UserMenuListener;
import com.velteza.alvevik.utils.AccountUtils;

import java.util.List;

public class UsersAdapter extends ArrayAdapter<User> {

    private LayoutInflater layoutInflater;
    /**
     * Appended once per hierarchy level, so a user at level 2 gets four tab characters of indent.
     */
    private static final String LEVEL_INDICATOR_IN_USER_HIERARCHY = "\t\t";
    private UserMenuListener userMenuListener;
    private boolean isSearchModeOn;
    private boolean isSelectModeOn;

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated; getView
     * attaches it to the row as its tag.
     */
    private class UserItemViewHolder {

        private ImageView userRoleImageView;
        private TextView userNameTextView;
        private TextView userRoleTextView;
        private ImageView grabber;
        private TextView levelIndicatorTextView;
        private ImageView userAddImageView;
        private ImageView userEditImageView;
        private ImageView userRemoveImageView;
        private ImageView userCallImageView;

    }

    /**
     * The list backs ArrayAdapter's getItem. The listener is called on every action click without
     * a null check, so it must be non-null.
     */
    public UsersAdapter(Context context,
                        List<User> userList,
                        UserMenuListener userMenuListener,
                        boolean isSearchModeOn,
                        boolean isSelectModeOn) {

        super(context, R.layout.user_item, userList);
        this.layoutInflater = LayoutInflater.from(getContext());
        this.userMenuListener = userMenuListener;

        this.isSearchModeOn = isSearchModeOn;
        this.isSelectModeOn = isSelectModeOn;
    }

    /**
     * Returns inputLevel copies of the indent string, e.g. level 3 gives six tabs. Search or
     * select mode always gives an empty string, so those lists stay flat; a level of zero or below
     * also gives an empty string.
     */
    private String getLevelIndicator(int inputLevel) {
        StringBuilder levelIndicatorBuilder = new StringBuilder();
        if (!isSearchModeOn && !isSelectModeOn) {
            for (int level = 0; level < inputLevel; level++) {
                levelIndicatorBuilder.append(LEVEL_INDICATOR_IN_USER_HIERARCHY);
            }
        }

        return levelIndicatorBuilder.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemViewHolder viewHolder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.user_item, parent, false);
            viewHolder = new UserItemViewHolder();

            viewHolder.userRoleImageView = (ImageView) convertView.findViewById(R.id.userRoleImageView);
            viewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.userNameTextView);
            viewHolder.userRoleTextView = (TextView) convertView.findViewById(R.id.userRoleTextView);
            viewHolder.grabber = (ImageView) convertView.findViewById(R.id.grabber);
            viewHolder.levelIndicatorTextView = (TextView) convertView.findViewById(R.id.levelIndicatorTextView);

            viewHolder.userAddImageView = (ImageView) convertView.findViewById(R.id.addUserButton);
            viewHolder.userEditImageView = (ImageView) convertView.findViewById(R.id.editUserButton);
            viewHolder.userRemoveImageView = (ImageView) convertView.findViewById(R.id.removeUserButton);
            viewHolder.userCallImageView = (ImageView) convertView.findViewById(R.id.callUserButton);

            // Lets the else branch recover the cached views when this row is later passed back as
            // convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserItemViewHolder) convertView.getTag();
        }

        // Every field below is set in both outcomes of its condition, because a recycled row still
        // shows the previous user's state.
        final User user = getItem(position);

        viewHolder.levelIndicatorTextView.setText(getLevelIndicator(user.getLevel()));
        viewHolder.userNameTextView.setText(user.getName());

        // Role text and icon are nullable resource IDs; null hides the view with GONE so it takes
        // no space in the row.
        final Integer userRoleStringResourceId = user.getUserRoleStringResourceId();
        if (userRoleStringResourceId != null) {
            final String userRoleString = getContext().getString(userRoleStringResourceId);

            viewHolder.userRoleTextView.setVisibility(View.VISIBLE);
            viewHolder.userRoleTextView.setText(userRoleString);
        } else {
            viewHolder.userRoleTextView.setVisibility(View.GONE);
        }

        final Integer userRoleDrawableResourceId = user.getUserRoleDrawableResourceId();
        if (userRoleDrawableResourceId != null) {
            viewHolder.userRoleImageView.setImageResource(userRoleDrawableResourceId);
            viewHolder.userRoleImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userRoleImageView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the grabber's space so the rows line up. It is shown
        // only for users who are neither account owner nor administrator, and never in select
        // mode.
        viewHolder.grabber.setVisibility((user.isAccountOwner() || user.isAdministrator() || isSelectModeOn) ? View.INVISIBLE : View.VISIBLE);

        // A new listener is created on each bind and shared by this row's four buttons.
        final AlphaTouchListener touchListener = new AlphaTouchListener(1, 0.5f);

        viewHolder.userRemoveImageView.setOnTouchListener(touchListener);
        viewHolder.userEditImageView.setOnTouchListener(touchListener);
        viewHolder.userAddImageView.setOnTouchListener(touchListener);
        viewHolder.userCallImageView.setOnTouchListener(touchListener);

        // Add is hidden for drivers, dispatchers and regional managers; remove is hidden for the
        // account owner; call is hidden when there is no phone number. Select mode hides all four.
        viewHolder.userAddImageView.setVisibility(user.isDriver() || user.isDispatcher() || user.isRegionalManager() || isSelectModeOn ? View.GONE : View.VISIBLE);
        viewHolder.userRemoveImageView.setVisibility(user.isAccountOwner() || isSelectModeOn ? View.GONE : View.VISIBLE);
        viewHolder.userEditImageView.setVisibility(isSelectModeOn ? View.GONE : View.VISIBLE);
        viewHolder.userCallImageView.setVisibility(!user.hasPhoneNumber() || isSelectModeOn ? View.GONE: View.VISIBLE);

        // Click listeners are reattached on each bind so each one captures this position's final
        // user, not a user left over from a recycled row.
        viewHolder.userRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMenuListener.onRemoveUserClicked(user);
            }

        });
        viewHolder.userEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMenuListener.onModifyUserClicked(user);
            }

        });
        viewHolder.userAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMenuListener.onAddUserClicked(user);
            }
        });
        viewHolder.userCallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMenuListener.onCallUserClicked(user);
            }
        });

        // These checks run after the role rules, so they can only hide buttons, never show them;
        // the call button keeps its earlier visibility.
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("1070bd852dad380dd2bdeaa802ee88c4")) {
            viewHolder.userRemoveImageView.setVisibility(View.GONE);
            viewHolder.userEditImageView.setVisibility(View.GONE);
            viewHolder.userAddImageView.setVisibility(View.GONE);
        }

        // Check if user data corresponds to current user and if so do not allow to edit or remove user
        if (AccountUtils.getMemberEmail().equals(user.getEmail())) {
            // Add and call keep whatever visibility the earlier rules gave them.
            viewHolder.userRemoveImageView.setVisibility(View.GONE);
            viewHolder.userEditImageView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
