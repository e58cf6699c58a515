/*
 * Shows address book contacts as list rows, leading with the alias when one exists and falling
 * back to the first address line. For accounts on the mobile free plan, each row also shows an
 * expiry badge whose text, background and blinking come from ExpirationHelper. Contacts older than
 * a week also get a recover button. Clicks on the badge and on the button go to the listener given
 * at construction, which may be null. Row views are cached in a ViewHolder stored in each row's
 * tag.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.helper.ExpirationHelper;
import com.velteza.alvevik.adapters.helper.ExpireTimeUISettings;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.ui.listeners.AddressBookListItemMenuListener;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;

import java.util.List;

public class AddressBookContactsAdapter extends ArrayAdapter<AddressBookContact> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null; each click handler checks it before calling it.
     */
    private AddressBookListItemMenuListener addressBookListItemMenuListener;

    public AddressBookContactsAdapter(Context context, List<AddressBookContact> addressBookContactList,
                                      AddressBookListItemMenuListener addressBookListItemMenuListener) {
        super(context, R.layout.inflater_address_book_contact, addressBookContactList);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addressBookListItemMenuListener = addressBookListItemMenuListener;
    }

    /**
     * Passes this adapter's context to the shared expiration helper, along with the expired flag
     * and the creation time.
     */
    private ExpireTimeUISettings getExpireTimeTextViewSettings(boolean isExpired, Long createdTimestamp) {
        return ExpirationHelper.getExpireTimeTextViewSettings(context, isExpired, createdTimestamp);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows look up their four views once and store them in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inflater_address_book_contact, null, false);
            viewHolder.aliasTextView = convertView.findViewById(R.id.aliasTextView);
            viewHolder.addressTextView = convertView.findViewById(R.id.addressTextView);
            viewHolder.expirationIndicatorTextView = convertView.findViewById(R.id.expirationIndicatorTextView);
            viewHolder.recoverButtonTextView = convertView.findViewById(R.id.recoverButtonTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The plan is read on every bind, so a plan change takes effect the next time rows are
        // redrawn.
        boolean isMobileFreePlan = AccountUtils.hasMobileFreePlan();

        final AddressBookContact addressBookContact = getItem(position);

        String alias = addressBookContact.getAlias();
        String address = addressBookContact.getAddressFirst();
        Long createdTimestampSeconds = addressBookContact.getCreatedTimestamp();

        // expired when created more than one week (604800 seconds) ago
        final boolean isAddressBookItemExpired;
        // For example, a contact created at 1000 s is expired once server time reaches 605801 (a
        // difference of 604801). A difference of exactly 604800 does not count as expired, and a
        // null or zero timestamp never does.
        isAddressBookItemExpired = createdTimestampSeconds != null && createdTimestampSeconds > 0 &&
                AccountUtils.getCurrentServerTimeInSeconds() - createdTimestampSeconds > 604800L;

        // With an alias, the alias is the main line and the address shows beneath it. Without one,
        // the address becomes the main line and the second line is hidden so the address is not
        // shown twice.
        boolean isAliasSet = !TextUtils.isEmpty(alias);
        String mainText = isAliasSet ? alias : address;
        viewHolder.aliasTextView.setText(mainText);
        viewHolder.addressTextView.setText(address);
        viewHolder.addressTextView.setVisibility(isAliasSet ? View.VISIBLE : View.GONE);

        // This plan-based visibility is only a default. Inside the free-plan block below, it is
        // overridden by whether the helper returned any text.
        viewHolder.expirationIndicatorTextView.setVisibility(isMobileFreePlan ? View.VISIBLE : View.GONE);
        viewHolder.recoverButtonTextView.setVisibility(isMobileFreePlan && isAddressBookItemExpired ? View.VISIBLE : View.GONE);

        // Stops any blinking left over from a recycled row before deciding whether this contact
        // should blink.
        viewHolder.expirationIndicatorTextView.clearAnimation();
        if (isMobileFreePlan) {
            ExpireTimeUISettings expireTimeTextViewSettings = getExpireTimeTextViewSettings(isAddressBookItemExpired, createdTimestampSeconds);
            String text = expireTimeTextViewSettings.text;

            if (!TextUtils.isEmpty(text)) {
                viewHolder.expirationIndicatorTextView.setVisibility(View.VISIBLE);
                viewHolder.expirationIndicatorTextView.setText(text);
                viewHolder.expirationIndicatorTextView.setBackgroundResource(expireTimeTextViewSettings.backgroundDrawableId);
                if (expireTimeTextViewSettings.startBlinkingAnimation) {
                    Animation blinking = AnimationUtils.loadAnimation(context, 2130771982);
                    viewHolder.expirationIndicatorTextView.startAnimation(blinking);
                }
            } else {
                viewHolder.expirationIndicatorTextView.setVisibility(View.GONE);
            }
        }

        // Listeners are created on each bind so they capture this row's expired flag rather than
        // the flag of a contact that used the view before.
        viewHolder.expirationIndicatorTextView.setOnTouchListener(new AlphaTouchListener());
        viewHolder.expirationIndicatorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressBookListItemMenuListener != null) {
                    addressBookListItemMenuListener.onExpirationIndicatorClicked(isAddressBookItemExpired);
                }
            }
        });

        viewHolder.recoverButtonTextView.setOnTouchListener(new AlphaTouchListener());
        viewHolder.recoverButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressBookListItemMenuListener != null) {
                    addressBookListItemMenuListener.onRecoverRouteClicked();
                }
            }
        });

        return convertView;
    }

    /**
     * Static because it needs no reference to the adapter.
     */
    private static class ViewHolder {
        TextView aliasTextView;
        TextView addressTextView;
        TextView expirationIndicatorTextView;
        TextView recoverButtonTextView;
    }
}
