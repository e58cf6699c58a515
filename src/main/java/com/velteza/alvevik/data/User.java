/*
 * Models an account member as Gson reads it, with contact fields, a role string, a level, a last
 * known position and a read-only flag kept as text. Two static maps, filled once when the class
 * loads, turn the role string into a label and an icon resource id. equals and hashCode compare
 * the same six name, contact, role and flag fields, and the hash folds case so that values which
 * differ only in case still hash alike. The name helpers build display text that skips empty
 * parts, and the role checks compare the role string against the constants without regard to case.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class User implements Serializable {

    public static final String MEMBER_TYPE_ACCOUNT_ANALYST = "SUB_ACCOUNT_ANALYST";
    
    public static final String MEMBER_TYPE_ACCOUNT_OWNER = "PRIMARY_ACCOUNT";
    
    public static final String MEMBER_TYPE_ADMINISTRATOR = "SUB_ACCOUNT_ADMIN";
    
    public static final String MEMBER_TYPE_CUSTOMER_SERVICE = "SUB_ACCOUNT_CUSTOMER_SERVICE";
    
    public static final String MEMBER_TYPE_DRIVER = "SUB_ACCOUNT_DRIVER";
    
    public static final String MEMBER_TYPE_DISPATCHER = "SUB_ACCOUNT_DISPATCHER";

    public static final String MEMBER_TYPE_REGIONAL_MANAGER = "SUB_ACCOUNT_REGIONAL_MANAGER";
    
    public static final String MEMBER_TYPE_ROUTE_PLANNER = "SUB_ACCOUNT_PLANNER";
    
    public static final String MEMBER_TYPE_SORTER = "SUB_ACCOUNT_SORTER";
    
    public static final String MEMBER_TYPE_VENDOR = "SUB_ACCOUNT_VENDOR";
    
    /**
     * Role string to label resource id. Lookups are case-sensitive and exact, unlike the isX
     * checks below, so a role stored as "primary_account" passes isAccountOwner but finds no entry
     * here.
     */
    public static Map<String, Integer> memberTypeNameReourceIdMap = new HashMap<>();
    
    /**
     * Role string to icon resource id, keyed by the same ten role strings as the label map.
     */
    public static Map<String, Integer> memberTypeIconResourceIdMap = new HashMap<>();

    /**
     * Placed between the display name and the email by toString.
     */
    private static final String SEARCH_KEY_SEPARATOR = ";";

    /**
     * A fixed serialization version, so Java serialization checks streams against this value
     * rather than one it derives from the class layout.
     */
    private static final long serialVersionUID = -653680025831967308L;
    
    static {
        
        // The keys are written out as literals and equal the MEMBER_TYPE_ constants above; if a
        // constant changes, the matching key here must change with it, or the lookups will return
        // null.
        memberTypeNameReourceIdMap.put( "PRIMARY_ACCOUNT", R.string.member_type_account_owner );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_ADMIN", R.string.member_type_administrator );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_DRIVER", R.string.member_type_driver );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_REGIONAL_MANAGER", R.string.member_type_regional_manager );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_ANALYST", R.string.member_type_analyst );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_VENDOR", R.string.member_type_vendor );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_CUSTOMER_SERVICE", R.string.member_type_customer_service );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_DISPATCHER", R.string.member_type_dispatcher );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_PLANNER", R.string.member_type_route_planner );
        memberTypeNameReourceIdMap.put( "SUB_ACCOUNT_SORTER", R.string.member_type_sorter );
        
        memberTypeIconResourceIdMap.put( "PRIMARY_ACCOUNT", R.drawable.ic_account_owner_02 );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_ADMIN", R.drawable.ic_administrator );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_DRIVER", R.drawable.ic_driver );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_REGIONAL_MANAGER", R.drawable.ic_regional_manager );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_ANALYST", R.drawable.ic_analyst );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_VENDOR", R.drawable.ic_vendor );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_CUSTOMER_SERVICE", R.drawable.ic_customer_service );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_DISPATCHER", R.drawable.ic_dispatcher_02 );
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_PLANNER", R.drawable.ic_route_planner );
        // Sorters have no icon of their own and reuse the driver icon.
        memberTypeIconResourceIdMap.put( "SUB_ACCOUNT_SORTER", R.drawable.ic_driver );
    }

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("OWNER_MEMBER_ID")
    private String ownerMemberId;

    @SerializedName("member_first_name")
    private String firstName;

    @SerializedName("member_last_name")
    private String lastName;

    @SerializedName("member_email")
    private String email;

    @SerializedName("member_type")
    private String memberType;

    /**
     * A primitive, so it reads 0 when the JSON has no "level" key.
     */
    @SerializedName("level")
    private int level;

    @SerializedName("last_position")
    private UserPosition lastPosition;

    /**
     * Kept as text; only "true", in any case, counts as read-only in isReadOnlyUser.
     */
    @SerializedName("READONLY_USER")
    private String readOnlyUser;

    @SerializedName("member_phone")
    private String phoneNumber;

    /**
     * Neither this field nor confirmPassword has a getter here, and neither takes part in equals
     * or hashCode.
     */
    private String password;

    private String confirmPassword;

    @Override
    public boolean equals(Object obj) {
        // memberId, ownerMemberId, level and lastPosition are left out of the comparison, so two
        // users with different ids but the same names, contacts, role and flag compare equal.
        // readOnlyUser alone is compared with equalsIgnoreCase, and both sides must be null for a
        // null value to match.
        if (obj != null && obj instanceof User) {
            User user = (User) obj;
            return TextUtil.areStringsEqual( firstName, user.getFirstName() )
                    && TextUtil.areStringsEqual( lastName, user.getLastName() )
                    && TextUtil.areStringsEqual( email, user.getEmail() )
                    && TextUtil.areStringsEqual( memberType, user.getMemberType() )
                    && ( user.getReadOnlyUser() == null
                            ? this.readOnlyUser == null
                            : user.getReadOnlyUser().equalsIgnoreCase( this.readOnlyUser ) )
                    && TextUtil.areStringsEqual( phoneNumber, user.getPhoneNumber() );
            }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over the same six fields that equals checks, each
        // hashed without regard to case, so "TRUE" and "true" in readOnlyUser give the same
        // result, as equals requires.
        int result = hashIgnoreCase( firstName );
        result = 31 * result + hashIgnoreCase( lastName );
        result = 31 * result + hashIgnoreCase( email );
        result = 31 * result + hashIgnoreCase( memberType );
        result = 31 * result + hashIgnoreCase( readOnlyUser );
        result = 31 * result + hashIgnoreCase( phoneNumber );
        return result;
    }

    /**
     * Hashes text so that values equal ignoring case give the same result; null and "" give 0.
     */
    private static int hashIgnoreCase(String s) {
        // Starts at 0 and stays 0 when the string is null or empty, so a null field and an empty
        // field add the same amount.
        int h = 0;
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // Folding each char to upper case and then to lower case maps both cases of a
                // letter to one value. For example, "ab" and "AB" both give 31*97+98 = 3105.
                h = 31 * h + Character.toLowerCase( Character.toUpperCase( s.charAt( i ) ) );
            }
        }
        return h;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }
        
    public String getFullName() {
        // Always puts one space between the two fields, even when either one is empty. getName
        // below skips empty parts instead.
        return firstName + " " + lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public UserPosition getLastPosition() {
        return lastPosition;
    }

    public int getLevel() {
        return level;
    }

    /**
     * @return the memberId
     */
    public String getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMonogram() {
        // Takes the first char of each non-empty name and upper-cases it. "ada" and "lovelace"
        // give "AL", a last name alone of "smith" gives "S", and two empty names give "".
        StringBuilder monogram = new StringBuilder();
        if (!TextUtils.isEmpty( firstName ) ) {
            monogram.append( firstName.substring(0, 1).toUpperCase() );
        }
        if (!TextUtils.isEmpty( lastName ) ) {
            monogram.append( lastName.substring(0, 1).toUpperCase() );
        }
        return monogram.toString();
    }

    public String getName() {
        // Joins the non-empty parts, adding the space only when both are present. "Ada" with an
        // empty last name gives "Ada", and both empty give "".
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty( firstName ) ) {
            name.append( firstName );
        }
        if (!TextUtils.isEmpty( lastName ) ) {
            if ( name.length() > 0 ) {
                name.append( " " );
            }
            name.append( lastName );
        }
        return name.toString();
    }

    public String getOwnerMemberId() {
        return ownerMemberId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReadOnlyUser() {
        return readOnlyUser;
    }

    public UserLocation getUserLocation() {
        // Returns null when no position was parsed; otherwise the conversion is left to
        // UserPosition.toUserLocation.
        return lastPosition != null ? lastPosition.toUserLocation() : null;
    }
    
    /**
     * Returns null when memberType is null or not an exact key of the map, so callers must check
     * for null before unboxing to int.
     */
    public Integer getUserRoleDrawableResourceId() {
        return memberTypeIconResourceIdMap.get( memberType );
    }
    
    public Integer getUserRoleStringResourceId() {
        return memberTypeNameReourceIdMap.get( memberType );
    }
    
    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty( phoneNumber );
    }
    
    /**
     * @return whether the member is the account owner
     */
    public boolean isAccountOwner() {
        // Calling equalsIgnoreCase on the constant means a null memberType gives false rather than
        // throwing; the other isX checks follow the same pattern.
        return MEMBER_TYPE_ACCOUNT_OWNER.equalsIgnoreCase( memberType );
    }

    public boolean isAdministrator() {
        return MEMBER_TYPE_ADMINISTRATOR.equalsIgnoreCase( memberType );
    }

    public boolean isDispatcher() {
        return MEMBER_TYPE_DISPATCHER.equalsIgnoreCase( memberType );
    }

    public boolean isDriver() {
        return MEMBER_TYPE_DRIVER.equalsIgnoreCase( memberType );
    }

    /**
     * True only when all four of the name, email and phone fields are null or empty; the role, the
     * ids and the position are not considered.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty( firstName )
                && TextUtils.isEmpty( lastName )
                && TextUtils.isEmpty( email )
                && TextUtils.isEmpty( phoneNumber );
    }

    public boolean isReadOnlyUser() {
        // Only the text "true", in any case, gives true; null, "false" or "1" give false.
        return "true".equalsIgnoreCase( readOnlyUser );
    }
    
    public boolean isRegionalManager() {
        return MEMBER_TYPE_REGIONAL_MANAGER.equalsIgnoreCase( memberType );
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReadOnlyUser(String readOnlyUser) {
        this.readOnlyUser = readOnlyUser;
    }

    @Override
    public String toString() {
        // Joins getName and email with ";". For example, first name "Ada" and an empty last name
        // give "Ada;" followed by the email.
        return getName() + SEARCH_KEY_SEPARATOR + email;
    }
}
