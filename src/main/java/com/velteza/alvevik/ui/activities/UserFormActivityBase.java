/*
 * Provides the shared base for a user add/edit form screen: it binds the form views, fills a role
 * spinner from a list of role keys chosen by the subclass, and wires the header back and done
 * buttons. onCreate fixes the setup order: role labels are mapped before the spinner is filled,
 * views are bound before listeners, and populateFields runs last so subclasses can fill the
 * inputs. Subclasses decide whether data changed, which roles are offered, the title and how
 * saving works. They reuse the validation helpers and gatherSubUserRequestData to build the
 * request, and a server response reaching onOkHandler ends the screen with RESULT_OK.
 */
package com.velteza.alvevik.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.ws.request.AddEditSubUserRequestData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class UserFormActivityBase extends BaseActivity {

    /**
     * Extras key under which the launching intent carries the serializable User read in
     * initValues.
     */
    public static final String INTENT_KEY_USER = "INTENT_KEY_USER";

    /**
     * User read from the launching intent's extras by initValues.
     */
    protected User user;

    protected EditText firstNameEditText;
    protected EditText lastNameEditText;
    protected EditText emailEditText;
    protected EditText phoneEditText;
    protected EditText passwordEditText;
    protected EditText confirmPasswordEditText;
    protected CheckBox readOnlyCheckBox;
    protected Spinner userTypeSpinner;

    private View backButton;
    private View doneButton;
    private TextView titleTextView;


    /**
     * Role keys a given role may assign to the users it creates; getPossibleSubuserMemberTypeArray
     * picks one of these arrays, and the order here becomes the spinner order.
     */
    protected String[] ACCOUNT_OWNER_SUBUSERS = new String[]{
            "SUB_ACCOUNT_ADMIN",
            "SUB_ACCOUNT_REGIONAL_MANAGER",
            "SUB_ACCOUNT_DISPATCHER",
            "SUB_ACCOUNT_PLANNER",
            "SUB_ACCOUNT_DRIVER",
            "SUB_ACCOUNT_ANALYST",
    };


    protected String[] ADMINISTRATOR_SUBUSERS = new String[]{
            "SUB_ACCOUNT_REGIONAL_MANAGER",
            "SUB_ACCOUNT_DISPATCHER",
            "SUB_ACCOUNT_PLANNER",
            "SUB_ACCOUNT_DRIVER",
            "SUB_ACCOUNT_ANALYST",
    };

    protected String[] ROUTE_PLANNER_SUBUSERS = new String[]{
            "SUB_ACCOUNT_DRIVER"
    };

    protected String[] DISPATCHER_SUBUSERS = new String[]{
            "SUB_ACCOUNT_PLANNER",
            "SUB_ACCOUNT_DRIVER",
            "SUB_ACCOUNT_ANALYST",
    };

    protected String[] REGIONAL_MANAGER_SUBUSERS = new String[]{
            "SUB_ACCOUNT_DISPATCHER",
            "SUB_ACCOUNT_PLANNER",
            "SUB_ACCOUNT_DRIVER",
            "SUB_ACCOUNT_ANALYST",
    };

    protected String[] ANALYST_SUBUSERS = new String[]{
            "SUB_ACCOUNT_ANALYST",
    };

    /**
     * Maps each server role key to the string resource shown for it; every key a role array can
     * return must be present here or filling the spinner fails.
     */
    protected Map<String, Integer> userRoleMap = new HashMap<String, Integer>();


    /**
     * Static entry point used by the back button listener; it only delegates to
     * handleBackNavigation on the given activity.
     */
    static void navigateBack(UserFormActivityBase userFormActivityBase){
        userFormActivityBase.handleBackNavigation();
    }

    private void initUI() {
        titleTextView = findViewById(R.id.userForm_headerTextView);
        backButton = findViewById(R.id.userForm_headerCancelButton);
        doneButton = findViewById(R.id.userForm_headerDoneButton);
        firstNameEditText = findViewById(R.id.userForm_firstNameEditText);
        lastNameEditText = findViewById(R.id.userForm_lastNameEditText);
        emailEditText = findViewById(R.id.userForm_emailEditText);
        phoneEditText = findViewById(R.id.userForm_phoneEditText);
        passwordEditText = findViewById(R.id.userForm_passwordEditText);
        confirmPasswordEditText = findViewById(R.id.userForm_confirmPasswordEditText);
        userTypeSpinner = findViewById(R.id.userForm_userTypeSpinner);
        readOnlyCheckBox = findViewById(R.id.userForm_readOnlyUserChoice);
    }

    /**
     * Besides the six keys the role arrays use, this also labels PRIMARY_ACCOUNT,
     * SUB_ACCOUNT_CUSTOMER_SERVICE and SUB_ACCOUNT_VENDOR, which none of those arrays contains.
     */
    private void initializeUserRoleMap(){
        if (userRoleMap == null) {
            userRoleMap = new HashMap<String, Integer>();
        }
        userRoleMap.put("SUB_ACCOUNT_ANALYST", R.string.user_role_analyst);
        userRoleMap.put("PRIMARY_ACCOUNT", R.string.user_role_account_owner);
        userRoleMap.put("SUB_ACCOUNT_ADMIN", R.string.user_role_administrator);
        userRoleMap.put("SUB_ACCOUNT_CUSTOMER_SERVICE", R.string.user_role_customer_service);
        userRoleMap.put("SUB_ACCOUNT_DISPATCHER", R.string.user_role_dispatcher);
        userRoleMap.put("SUB_ACCOUNT_DRIVER", R.string.user_role_driver);
        userRoleMap.put("SUB_ACCOUNT_REGIONAL_MANAGER", R.string.user_role_regional_manager);
        userRoleMap.put("SUB_ACCOUNT_VENDOR", R.string.user_role_vendor);
        userRoleMap.put("SUB_ACCOUNT_PLANNER", R.string.user_role_planner);
    }

    /**
     * Builds the labels in the same order as getPossibleMemberTypeArray, so spinner position i
     * stands for array element i; gatherSubUserRequestData relies on this to turn the selection
     * back into a role key.
     */
    private void populateUserTypeSpinner(){
        List<String> userRoleStringList = new ArrayList<String>();
        String[] possibleMembers = getPossibleMemberTypeArray();
        for (int i = 0; i < possibleMembers.length; i++) {
            String memberType = possibleMembers[i];
            // A key missing from userRoleMap gives null, and unboxing it for getString throws
            // NullPointerException.
            userRoleStringList.add(getString(userRoleMap.get(memberType)));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, userRoleStringList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userTypeSpinner.setAdapter(dataAdapter);
    }

    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {navigateBack(UserFormActivityBase.this);}
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {saveUser();}
        });
    }

    /**
     * An unchanged form closes at once; otherwise the user is asked whether to save first.
     */
    private void handleBackNavigation(){
        if (wasUserDataModified()) {
            showUserDataSaveWarning();
        } else {
            finish();
        }
    }

    /**
     * Yes runs the subclass's saveUser, and the screen closes only if that flow finishes it. No
     * finishes and drops the edits. Cancel, or dismissing the cancelable dialog, leaves the form
     * open.
     */
    private void showUserDataSaveWarning(){
        final ContextThemeWrapper dialogThemeWrapper = new ContextThemeWrapper(this, R.style.Velteza_Dialog_BaseTheme);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(dialogThemeWrapper);
        dialogBuilder.setTitle(R.string.userForm_changesWarning_title);
        dialogBuilder.setMessage(R.string.userForm_changesWarning_text);
        dialogBuilder.setPositiveButton(R.string.userForm_changesWarning_btnYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { saveUser(); }
        });
        dialogBuilder.setNegativeButton(R.string.userForm_changesWarning_btnNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { finish(); }
        });
        dialogBuilder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_form);

        // The role map must be filled before populateUserTypeSpinner looks up labels in it, and
        // views must be bound before listeners are set or populateFields writes the title.
        initializeUserRoleMap();
        initUI();

        populateUserTypeSpinner();
        setListeners();
        populateFields();
    }

    @Override
    protected void initValues() {
        // Requires the launching intent to carry extras, since getExtras() returns null otherwise
        // and this call would throw; a missing user key just leaves user null.
        user = (User) getIntent().getExtras().getSerializable(INTENT_KEY_USER);
    }

    /**
     * Returning true makes back navigation show the save prompt instead of closing.
     */
    protected abstract boolean wasUserDataModified();

    /**
     * Subclasses that override this should call super so the header title is still set.
     */
    protected void populateFields() {
        titleTextView.setText(getTitleStringResourceId());
    }

    protected abstract int getTitleStringResourceId();

    /**
     * Role keys offered in the spinner, in display order; each call must give the same contents
     * because gatherSubUserRequestData maps the selected position back through it.
     */
    protected abstract String[] getPossibleMemberTypeArray();

    /**
     * Any key not listed, such as SUB_ACCOUNT_DRIVER or SUB_ACCOUNT_VENDOR, keeps the default and
     * gets all six ACCOUNT_OWNER_SUBUSERS roles; for example SUB_ACCOUNT_PLANNER gives only
     * SUB_ACCOUNT_DRIVER. A null memberType makes the String switch throw NullPointerException.
     */
    protected String[] getPossibleSubuserMemberTypeArray(String memberType) {
        String[] array = ACCOUNT_OWNER_SUBUSERS;
        switch (memberType) {
            case "PRIMARY_ACCOUNT":
                array = ACCOUNT_OWNER_SUBUSERS;
                break;
            case "SUB_ACCOUNT_ADMIN":
                array = ADMINISTRATOR_SUBUSERS;
                break;
            case "SUB_ACCOUNT_DISPATCHER":
                array = DISPATCHER_SUBUSERS;
                break;
            case "SUB_ACCOUNT_REGIONAL_MANAGER":
                array = REGIONAL_MANAGER_SUBUSERS;
                break;
            case "SUB_ACCOUNT_ANALYST":
                array = ANALYST_SUBUSERS;
                break;
            case "SUB_ACCOUNT_PLANNER":
                array = ROUTE_PLANNER_SUBUSERS;
                break;
        }
        return array;
    }

    private boolean arePasswordFieldsLeftEmpty(){
        String password = passwordEditText.getText().toString();
        String passwordConfirmation = confirmPasswordEditText.getText().toString();

        // True only when both fields are blank; a single filled field counts as not left empty.
        return TextUtils.isEmpty(password) && TextUtils.isEmpty(passwordConfirmation);
    }

    protected abstract void saveUser();

    /**
     * TextUtils.isEmpty checks length only, so a name made of spaces counts as filled.
     */
    protected boolean isFirstNameEmpty() {
        return TextUtils.isEmpty(firstNameEditText.getText());
    }

    protected boolean isLastNameEmpty() {
        return TextUtils.isEmpty(lastNameEditText.getText());
    }

    protected boolean isEmailCorrect() {
        String email = emailEditText.getText().toString();
        // Uses the platform email pattern as a full match, so an empty field or one with
        // surrounding spaces fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected boolean isPasswordConfirmedCorrectly(){
        String password = passwordEditText.getText().toString();
        String passwordConfirmation = confirmPasswordEditText.getText().toString();

        // Two blank fields match each other but still fail here, so a password is required
        // wherever this check is used; for example "abc"/"abc" passes, while "abc"/"" and ""/""
        // fail.
        return !arePasswordFieldsLeftEmpty() && password.equals(passwordConfirmation);
    }

    /**
     * Picks the message for a failed isPasswordConfirmedCorrectly: two blank fields show the
     * missing-password text, and any other failure shows the mismatch text.
     */
    protected void handlePasswordAndConfirmPasswordFields() {
        if (arePasswordFieldsLeftEmpty()) {
            Toast.makeText(this, R.string.userForm_missingPasswordText, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.userForm_nonMatchingPasswords_txt, Toast.LENGTH_LONG).show();
        }
    }

    protected void handleEmailNotCorrect() {
        Toast.makeText(this, R.string.userForm_wrongEmail_txt, Toast.LENGTH_LONG).show();
    }

    protected AddEditSubUserRequestData gatherSubUserRequestData(){
        AddEditSubUserRequestData requestData = new AddEditSubUserRequestData();
        requestData.setFirstName(firstNameEditText.getText().toString());
        requestData.setLastName(lastNameEditText.getText().toString());
        requestData.setEmail(emailEditText.getText().toString());
        requestData.setPhone(phoneEditText.getText().toString());

        String password = passwordEditText.getText().toString();
        // A blank password is sent as null rather than as an empty string.
        requestData.setPassword(TextUtils.isEmpty(password) ? null : password);
        // The read-only flag is sent as the text "true" or "false".
        requestData.setReadOnlyUser(String.valueOf(readOnlyCheckBox.isChecked()));

        String[] possibleMembers = getPossibleMemberTypeArray();
        // Maps the spinner position back to the server role key; for example, with
        // DISPATCHER_SUBUSERS, position 1 yields SUB_ACCOUNT_PLANNER.
        String roleServerString = possibleMembers[userTypeSpinner.getSelectedItemPosition()];

        requestData.setUserRole(roleServerString);

        return requestData;
    }


    @Override
    public void onOkHandler(ServerResponse response) {
        // Marks success for the caller waiting on this activity's result, then closes the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
