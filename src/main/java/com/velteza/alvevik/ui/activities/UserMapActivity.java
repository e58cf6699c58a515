/*
 * Shows one user on a map screen. The User from the launching intent is passed as an argument to a
 * UserMapFragment placed in the container, and the header shows the user's name and role label.
 * onCreate reads the user before it creates the fragment and sets the header texts, since both
 * need it. The back button closes the screen.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.ui.fragments.UserMapFragment;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

public class UserMapActivity extends BaseActivity {

    public static final String INTENT_KEY_USER = "INTENT_KEY_USER";

    private User user;

    private Button backButton;
    private Button doneButton;
    private TextView userNameTextView;
    private TextView userRoleTextView;


    private void initData(){
        // The intent must carry the user; a missing extra leaves user null, and setHeaderTexts
        // would then throw.
        user = (User) getIntent().getSerializableExtra(INTENT_KEY_USER);
    }

    /**
     * replace leaves a single map fragment in the container, and the commit is applied
     * asynchronously rather than during this call.
     */
    private void initFragments(){
        Bundle args = new Bundle();
        args.putSerializable(INTENT_KEY_USER, user);
        Fragment fragment = new UserMapFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.userMap_container, fragment);
        transaction.commit();
    }

    private void initUI(){
        backButton = findViewById(R.id.userMap_backButton);
        doneButton = findViewById(R.id.userMap_doneButton);
        userNameTextView = findViewById(R.id.userMap_userName);
        userRoleTextView = findViewById(R.id.userMap_userRole);
    }

    private void setHeaderTexts(){
        userNameTextView.setText(user.getName());
        userRoleTextView.setText(user.getUserRoleStringResourceId());
    }

    private void setButtonListener(){
        backButton.setOnTouchListener(new AlphaTouchListener());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_map);

        initData();
        initFragments();
        trackScreen();

        initUI();
        setHeaderTexts();
        setButtonListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, whatever the result code: it broadcasts the GPS dialog
        // result action so any receiver for that action is notified. Other codes are ignored.
        switch (requestCode) {
            case 100:
                sendBroadcast(new Intent("com.velteza.alvevik.utils.ACTION_GPS_DIALOG_RESULT"));
                break;
        }
    }
}
