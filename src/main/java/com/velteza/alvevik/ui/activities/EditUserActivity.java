/*
 * Edit form for an existing user on top of UserFormActivityBase. populateFields copies the user's
 * name, email, phone, read-only flag and role into the inputs, with blank password fields and a
 * locked email. saveUser checks the password match and both names, then sends the gathered data
 * with the user's member ID as work 54. onOkHandler finishes with RESULT_OK or RESULT_CANCELED
 * depending on the status of the WORK_EDIT_USER response.
 */
package com.velteza.alvevik.ui.activities;

import android.widget.EditText;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.ws.request.AddEditSubUserRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

public class EditUserActivity extends UserFormActivityBase {

    /**
     * Action name that onOkHandler matches to recognise the edit-user response.
     */
    private static final String WORK_EDIT_USER_STRING = "WORK_EDIT_USER";

    private void populateEditText(EditText editText, String text) {
        // A null value becomes empty text.
        editText.setText(text != null ? text : "");
    }

    private void setStateOfUserRoleSpinner() {
        // Stays at index 0 when the member type matches no option, including a null type, since
        // equalsIgnoreCase(null) is false.
        int spinnerSelectedTypeIndex = 0;
        String[] possibleMemberTypeArray = getPossibleMemberTypeArray();
        String memberType = user.getMemberType();

        for (int i = 0; i < possibleMemberTypeArray.length; i++) {
            if (possibleMemberTypeArray[i].equalsIgnoreCase(memberType)) {
                spinnerSelectedTypeIndex = i;
                break;
            }
        }

        userTypeSpinner.setSelection(spinnerSelectedTypeIndex);
    }

    @Override
    protected String[] getPossibleMemberTypeArray() {
        String currentUserMemberType = AccountUtils.getMemberType();

        // A primary account can only keep its own type; other users get the sub-user types allowed
        // for the signed-in member's type.
        if ("PRIMARY_ACCOUNT".equals(user.getMemberType())) {
            return new String[]{"PRIMARY_ACCOUNT"};
        }

        return getPossibleSubuserMemberTypeArray(currentUserMemberType);
    }

    @Override
    protected int getTitleStringResourceId() {
        return R.string.edit_user_title;
    }

    @Override
    protected boolean isPasswordConfirmedCorrectly() {
        // Two empty fields count as matching.
        return passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString());
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // Responses for any other action leave the screen open.
        if (response.getAction().equals(WORK_EDIT_USER_STRING)) {
            if (response.getStatus().equals(AbstractServerResponse.Statuses.OK)) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }

            finish();
        }
    }

    @Override
    protected void populateFields() {
        super.populateFields();
        populateEditText(firstNameEditText, user.getFirstName());
        populateEditText(lastNameEditText, user.getLastName());
        populateEditText(emailEditText, user.getEmail());
        populateEditText(phoneEditText, user.getPhoneNumber());
        // Password fields start blank rather than showing a stored value.
        populateEditText(passwordEditText, "");
        populateEditText(confirmPasswordEditText, "");

        // The email of an existing user cannot be edited.
        emailEditText.setEnabled(false);

        readOnlyCheckBox.setChecked(user.isReadOnlyUser());

        setStateOfUserRoleSpinner();
    }

    @Override
    protected void saveUser() {
        // Checks run in a fixed order (password match, last name, first name) and only the first
        // failure is reported.
        if (!isPasswordConfirmedCorrectly()) {
            handlePasswordAndConfirmPasswordFields();
            return;
        }

        if (isLastNameEmpty()) {
            Toast.makeText(this, R.string.last_name_required, Toast.LENGTH_LONG).show();
            return;
        }

        if (isFirstNameEmpty()) {
            Toast.makeText(this, R.string.first_name_required, Toast.LENGTH_LONG).show();
            return;
        }

        AddEditSubUserRequestData requestData = gatherSubUserRequestData();
        // The member ID identifies the edited user in the request.
        requestData.setMemberId(user.getMemberId());
        doWork(54, requestData, true);
    }

    @Override
    protected boolean wasUserDataModified() {
        // Rebuilds a user from the current inputs and compares it with the loaded one through its
        // equals method.
        return !gatherSubUserRequestData().toUser().equals(user);
    }
}
