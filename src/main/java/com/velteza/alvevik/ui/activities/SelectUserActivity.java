/*
 * Hosts UsersFragment in select mode by passing INTENT_KEY_IS_SELECT_MODE_ON as true in its
 * arguments, and closes when the back button is pressed.
 */
package com.velteza.alvevik.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.ui.fragments.UsersFragment;

public class SelectUserActivity extends BaseActivity {

    private Button backButton;

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);

        initFragments();
        trackScreen();
        initUI();
        setButtonListener();
    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_KEY_IS_SELECT_MODE_ON", true);
        UsersFragment usersFragment = new UsersFragment();
        usersFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The replace runs on every onCreate, including a recreation, so any fragment restored in
        // the container is swapped for a fresh one.
        fragmentTransaction.replace(R.id.select_user_activity_fragment_container, usersFragment);
        fragmentTransaction.commit();
    }

    private void initUI() {
        backButton = (Button) findViewById(R.id.select_user_button_back);
    }

    private void setButtonListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one; no result is set.
                finish();
            }
        });
    }
}
