/*
 * Form screen that creates a sub-user under the current user. saveUser runs its checks in a fixed
 * order: email, last name, first name, then password confirmation. It then sends work 53 with the
 * owner's member id. onOkHandler closes the screen with a result once the matching response
 * arrives.
 */
package com.velteza.alvevik.ui.activities;

import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ws.request.AddEditSubUserRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

/**
 * AddUserActivity allows you to add a new sub-user of the current user
 */
public class AddUserActivity extends UserFormActivityBase {
    /**
     * onOkHandler compares each response's action with this value to recognise the add response.
     */
    public static String WORK_ADD_NEW_SUB_USER_STRING = "WORK_ADD_NEW_SUB_USER";

    @Override
    protected int getTitleStringResourceId() {
        return R.string.add_user_title;
    }

    @Override
    protected String[] getPossibleMemberTypeArray() {
        // The member types offered depend on the current user's own member type.
        return getPossibleSubuserMemberTypeArray(user.getMemberType());
    }

    @Override
    protected boolean wasUserDataModified() {
        // Any field filled in counts as a change, because the gathered data no longer converts to
        // an empty user.
        return !gatherSubUserRequestData().toUser().isEmpty();
    }

    @Override
    protected void saveUser() {
        // The first failing check shows its message and returns, so nothing is sent until every
        // check passes.
        if (!isEmailCorrect()) {
            handleEmailNotCorrect();
            return;
        }

        if (isLastNameEmpty()) {
            Toast.makeText(this, R.string.last_name_required,
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (isFirstNameEmpty()) {
            Toast.makeText(this, R.string.first_name_required,
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (!isPasswordConfirmedCorrectly()) {
            handlePasswordAndConfirmPasswordFields();
            return;
        }

        AddEditSubUserRequestData requestData = gatherSubUserRequestData();
        // Links the new sub-user to the current user through that user's member id.
        requestData.setOwnerMemberId(user.getMemberId());
        doWork(53, requestData, true);
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // Responses for other actions are ignored. For an add response, an OK status gives
        // RESULT_OK and any other status gives RESULT_CANCELED; the screen closes in both cases.
        if (response.getAction().equals(WORK_ADD_NEW_SUB_USER_STRING)) {
            if (response.getStatus().equals(AbstractServerResponse.Statuses.OK)) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
