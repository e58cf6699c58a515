/*
 * Shows the account's team members in a drag-and-drop list, with a delayed text search, a
 * long-press action menu and pull-to-refresh, and keeps the list in step with the server through
 * the host activity's doWork calls. Each request registers the fragment as an observer, and
 * replies come back through onOkResponseResult: work 52 refills the static userList and rebuilds
 * the member-to-owner map, while a successful remove (55) or move (56) sends a fresh 52 request.
 * The static userList is shared by every instance of this fragment and backs the main adapter; it
 * is changed on the main thread, and search filters a copy of it in the background into
 * searchResultUserList. That second list backs its own adapter and list view, which is shown in
 * place of the main one while a query is typed. In select mode a tap hands the chosen user back to
 * the host activity instead of opening it.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;
import com.velteza.alvevik.adapters.UsersAdapter;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.ui.activities.AddUserActivity;
import com.velteza.alvevik.ui.activities.EditUserActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.listeners.UserMenuListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.ws.request.MoveUserRequestData;
import com.velteza.alvevik.ws.request.RemoveUserRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.GetUsersResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsersFragment extends MainFragment implements UserMenuListener {

    /**
     * Extra key under which handleItemClick puts the tapped user in the result intent when select
     * mode is on.
     */
    public static final String INTENT_KEY_SELECTED_USER = "INTENT_KEY_SELECTED_USER";
    /**
     * Argument key read by initData; when true, taps return a user to the calling activity,
     * long-press menus do nothing and the remaining-count banner is hidden.
     */
    public static final String INTENT_KEY_IS_SELECT_MODE_ON = "INTENT_KEY_IS_SELECT_MODE_ON";
    /**
     * Cap used by getRemainingSubusers; the list can hold this many plus one entry before the
     * remaining count reaches zero.
     */
    private static final int MAX_SUBUSERS_FOR_TEAM_PLAN = 6;
    private static final int MAX_SUBUSERS_FOR_BUSINESS_PLAN = 99;
    /**
     * Delay in milliseconds: schedulePendingSearch runs the search only after this long with no
     * further change to the query.
     */
    private static final int MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS = 500;
    /**
     * Request codes passed to startActivityForResult by startAddUserActivity and matched in
     * onActivityResult to pick the success toast.
     */
    private static final int REQUEST_CODE_ADD_SUB_USER = 100;
    private static final int REQUEST_CODE_EDIT_SUB_USER = 101;

    /**
     * Static, so it outlives any single fragment and is shared by every instance; it is cleared
     * and refilled in place, then usersAdapter is notified.
     */
    private static List<User> userList = new ArrayList<>();
    private UsersAdapter usersAdapter;
    /**
     * Second adapter over searchResultUserList; it differs from usersAdapter only in the fourth
     * constructor argument, true here.
     */
    private UsersAdapter searchResultUsersAdapter;
    private DragDropListView userListView;
    private ListView searchResultUserListView;
    /**
     * Filter results written by searchUser's onPostExecute; positions in the search list index
     * into this list.
     */
    private List<User> searchResultUserList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView multiUserPlanWarningTextView;
    private SearchView searchView;
    /**
     * Latest query text, kept so a search can be rerun once a list reply arrives.
     */
    private String lastSearchKey;
    private boolean isSelectModeOn;
    /**
     * Set by the pull-to-refresh listener and cleared by resetSwipeRefreshLayout on any response;
     * while true, new pulls send no request and searchUser returns at once.
     */
    private boolean isUserListRefreshing;
    private TextView remainingSubusersTextView;
    private RelativeLayout remainingSubusersRelativeLayout;
    /**
     * Held so onRequestPermissionsResult can still place the call after the permission check
     * finishes.
     */
    private User userToBeCalled;
    /**
     * Position of the long-pressed row, read back by openUserOperationsContextMenu to pick the
     * same user from whichever list was pressed.
     */
    private int selectedUserItemIndex;
    /**
     * Bound to the main looper, so the delayed searchUser starts on the UI thread, where it may
     * read userList and start its AsyncTask.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchUser();
        }
    };
    /**
     * Member id to owner member id for every user in userList, rebuilt by setUserHierarchyMap and
     * walked upward by isSubuserOf.
     */
    private Map<String, String> userHierarchyMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_users, null, false);
        // Order matters: initData sets isSelectModeOn before initViews builds the adapters with
        // it, and initViews binds the views that showTeam and the fill step touch. The fill step
        // shows whatever the static list still holds from earlier while the request for fresh data
        // is in flight.
        initData();
        initViews(v);
        showTeam(true);
        fillUserListViewWithUserData();
        requestUserList(false);
        trackScreen();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending search stops searchUser from firing after the fragment pauses;
        // unregistering stops server replies reaching it until onResume registers again.
        cancelPendingSearch();
        mParentActivity.unregisterFragmentObserver(this);
    }

    private void cancelPendingSearch() {
        searchHandler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        mParentActivity.registerFragmentObserver(this);
    }

    @Override
    public void onAddUserClicked(User parentUser) {
        openAddSubUserActivity(parentUser, false);
    }

    @Override
    public void onCallUserClicked(final User user) {
        // Stored before the permission check so the permission callback can still reach this user
        // if the check has to ask first.
        this.userToBeCalled = user;
        if (checkPhoneCallPermission(true)) {
            callUser(user);
        }
    }

    private void callUser(final User user) {
        String phoneNumber = user.getPhoneNumber();
        PhoneUtils.callPhoneNumber(phoneNumber, getContext());
    }

    @Override
    public void onModifyUserClicked(User parentUser) {
        openAddSubUserActivity(parentUser, true);
    }

    @Override
    public void onRemoveUserClicked(User user) {
        showRemoveUserWarning(user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both add and edit results reload the list through requestUserList(false), the same path
        // used on first show.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_SUB_USER:
                    showToastMessage(R.string.message_add_sub_user_operation_was_successful);
                    requestUserList(false);
                    break;
                case REQUEST_CODE_EDIT_SUB_USER:
                    showToastMessage(R.string.message_edit_sub_user_operation_was_successful);
                    requestUserList(false);
                    break;
            }
        }
        // Checked apart from the result code, so this branch runs whether that screen returned OK
        // or not; if adding team members is now allowed the team list is shown and reloaded,
        // otherwise the plan warning takes its place.
        if (requestCode == 12542) {
            if (AccountUtils.isUserAllowedToAddTeamMembers()) {
                showTeam(true);
                requestUserList(false);
            } else {
                showTeam(false);
            }
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or a missing key leave select mode off.
            isSelectModeOn = bundle.getBoolean(UsersFragment.INTENT_KEY_IS_SELECT_MODE_ON, false);
        }
    }

    @Override
    public void initViews(View view) {
        // Both adapters receive isSelectModeOn, so initData must have run first.
        usersAdapter = new UsersAdapter(mParentActivity, userList, this, false, isSelectModeOn);
        searchResultUsersAdapter = new UsersAdapter(mParentActivity, searchResultUserList, this, true, isSelectModeOn);

        multiUserPlanWarningTextView = (TextView) view.findViewById(R.id.multi_user_plan_warning_text_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        remainingSubusersTextView = (TextView) view.findViewById(R.id.remaining_subusers_text_view);
        remainingSubusersRelativeLayout = (RelativeLayout) view.findViewById(R.id.remaining_subusers_relative_layout);
        searchView = (SearchView) view.findViewById(R.id.search_view);

        initializeUserListView(view);
        initializeSearchResultListView(view);
        setSwipeRefreshLayoutListener();
        setMultiUserWarningClickListener();
        setSearchViewListener();

        // In select mode the remaining-count banner starts hidden; otherwise it starts visible
        // until setRemainingSubusersTextView decides after the first list reply.
        setRemainingSubusersWarningVisibility(!isSelectModeOn);
    }

    @Override
    public void onOkResponseResult(ServerResponse response) {
        // Work ids match the calls this fragment makes: 52 from requestUserList, 55 from
        // sendDeleteUser, 56 from moveSubUser.
        switch (response.getWorkID()) {
            case 52:
                // The spinner and isUserListRefreshing are reset first so the searchUser call
                // below is not skipped.
                resetSwipeRefreshLayout();
                populateUserListWithReceivedData(response);
                setRemainingSubusersTextView();
                // With an active query the banner stays hidden and the filter is rerun against the
                // new list, since a search skipped during the refresh would otherwise leave old
                // results on screen.
                if (!TextUtils.isEmpty(lastSearchKey)) {
                    setRemainingSubusersWarningVisibility(false);
                    searchUser();
                }
                break;
            case 55:
            case 56:
                // A remove or move changed the team on the server, so the whole list is fetched
                // again rather than edited locally.
                requestUserList(true);
                break;
        }
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse errorResponse) {
        super.onErrorResponseResult(errorResponse);
        // Clears the spinner and the refresh flag so the next pull can send a new request.
        resetSwipeRefreshLayout();
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse errorResponse) {
        super.onNoInetResponseResult(errorResponse);
        resetSwipeRefreshLayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                        String permissions[],
                                        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; whenever the phone-call permission is now held, the
        // user stored by onCallUserClicked is called, and nothing happens if none was stored.
        if (checkPhoneCallPermission(false)) {
            if (userToBeCalled != null)
                callUser(userToBeCalled);
        }
    }

    private void showTeam(boolean showTeam) {
        // 4 is the value of View.INVISIBLE, so the hidden view keeps its layout space; exactly one
        // of the plan warning and the list container is shown.
        int invisible = 4;
        multiUserPlanWarningTextView.setVisibility(showTeam ? invisible : View.VISIBLE);
        swipeRefreshLayout.setVisibility(showTeam ? View.VISIBLE : invisible);
    }

    private void setRemainingSubusersTextView() {
        // Any one of these conditions hides the banner; the null and empty checks short-circuit
        // before getRemainingSubusers can read a missing or empty list.
        boolean isTeamUserNotEligibleToSeeRemainingSubusersCount = !AccountUtils.hasTeamPlan() ||
                !AccountUtils.isPrimaryAccount() ||
                !AccountUtils.isUserAllowedToAddTeamMembers() ||
                userList == null || userList.isEmpty();
        if (isTeamUserNotEligibleToSeeRemainingSubusersCount || isSelectModeOn) {
            remainingSubusersRelativeLayout.setVisibility(View.GONE);
        } else {
            String warningMessage = getRemainingSubusersWarningText();
            remainingSubusersTextView.setText(warningMessage);
            remainingSubusersRelativeLayout.setVisibility(!TextUtils.isEmpty(warningMessage) ? View.VISIBLE : View.GONE);
        }
    }

    private String getRemainingSubusersWarningText() {
        // Worked cases with the cap of 6: 8 users gives -1 and the no-more message; 7 gives 0 and
        // the zero message formatted with 6; 6 gives 1 and the single message; 4 gives 3 and the
        // count message with 3.
        int remainingSubusers = getRemainingSubusers();
        if (remainingSubusers < 0) {
            return getString(R.string.message_no_more_subuser_can_be_added);
        } else {
            int maxSubuser = MAX_SUBUSERS_FOR_TEAM_PLAN;
            if (remainingSubusers == 1) {
                return getString(R.string.message_only_one_subuser_can_be_added);
            } else if (remainingSubusers > 1) {
                return getString(R.string.message_number_of_subuser_can_be_added, remainingSubusers);
            } else {
                return getString(R.string.message_only_0_subuser_can_be_added, maxSubuser);
            }
        }
    }

    private int getRemainingSubusers() {
        // One entry of userList is not counted against the cap, so the result is 6 minus (size −
        // 1); it goes negative once the list holds more than 7 users.
        return MAX_SUBUSERS_FOR_TEAM_PLAN - (userList.size() - 1);
    }

    private void setMultiUserWarningClickListener() {
        multiUserPlanWarningTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPurchaseScreen();
            }
        });
    }

    private void setSwipeRefreshLayoutListener() {
        // Enabled here and again after every drop, since a drag turns it off.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a refresh is running is ignored; the flag stays true until a
                // response resets it.
                if (!isUserListRefreshing) {
                    isUserListRefreshing = true;
                    requestUserList(true);
                }
            }
        });
        swipeRefreshLayout.setColorScheme(R.color.r4m_blue, R.color.r4m_red, R.color.r4m_blue, R.color.r4m_green);
    }

    private void initializeUserListView(View view){
        userListView = (DragDropListView) view.findViewById(R.id.users_list);
        // The item listeners below use the reported position directly as an index into userList.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(usersAdapter);
        userListView.setAdapter(animationAdapter);
        userListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // false marks the press as coming from the main list, so the long-press handler
                // and menu read userList.
                handleItemLongClick(position, false);
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = userList.get(position);
                handleItemClick(user);
            }
        });
        // Dropping a row onto another sends a move; see onDrop and onDrag.
        userListView.setDropListener(onDrop);
        userListView.setDragListener(onDrag);
    }

    private void initializeSearchResultListView(View view){
        searchResultUserListView = (ListView) view.findViewById(R.id.search_result_users_list);
        AlphaInAnimationAdapter searchResultAnimationAdapter = new AlphaInAnimationAdapter(searchResultUsersAdapter);
        searchResultUserListView.setAdapter(searchResultAnimationAdapter);
        searchResultUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows index into searchResultUserList, not the full list.
                User user = searchResultUserList.get(position);
                handleItemClick(user);
            }
        });
        searchResultUserListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                handleItemLongClick(position, true);
                return true;
            }
        });
    }

    private void setSearchViewListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                handleSearch(query);
                // Returning false leaves SearchView to do its default handling after the listener
                // runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                handleSearch(newText);
                return false;
            }

            private void handleSearch(String query) {
                // Stored on every change, empty or not, so a later list reply knows whether to
                // rerun the search.
                lastSearchKey = query;
                if (!TextUtils.isEmpty(query)) {
                    setRemainingSubusersWarningVisibility(false);
                    setSearchListVisibility(true);
                    // Each keystroke restarts the 500 ms timer, so typing "ann" quickly yields a
                    // single search for "ann".
                    schedulePendingSearch();
                } else {
                    // An empty query cancels any queued search, empties the results, redraws both
                    // lists and restores the main list and the remaining-count banner.
                    cancelPendingSearch();
                    searchResultUserList.clear();
                    searchResultUsersAdapter.notifyDataSetChanged();
                    usersAdapter.notifyDataSetChanged();
                    setSearchListVisibility(false);
                    setRemainingSubusersTextView();
                }
            }
        });
    }

    private void showToastMessage(int stringResourceId) {
        Toast.makeText(getContext(), stringResourceId, Toast.LENGTH_SHORT).show();
    }

    private void requestUserList(boolean isRefreshing) {
        // Registered again before each request since onPause removes the registration.
        mParentActivity.registerFragmentObserver(this);
        // The refresh flag is passed inverted: pull-to-refresh and reloads after remove or move
        // send false, while the first load and add/edit reloads send true.
        mParentActivity.doWork(52, !isRefreshing);
    }

    private void populateUserListWithReceivedData(ServerResponse response) {
        // The shared list is emptied and refilled in place; a reply with no user list leaves it
        // empty.
        userList.clear();
        List<User> returnedUserList = ((GetUsersResponseData) response.getData()).getUserList();
        if (returnedUserList != null) {
            userList.addAll(returnedUserList);
        }

        // Owner removal runs before the fill step so the hierarchy map and adapter never hold the
        // removed owner.
        excludeOwnerAccount();
        fillUserListViewWithUserData();
    }

    private void excludeOwnerAccount() {
        // For a member type of "SUB_ACCOUNT_ADMIN" only the first user marked as account owner is
        // removed; the break also stops the loop once removal has shifted the later indexes.
        if (AccountUtils.getMemberType().equals("SUB_ACCOUNT_ADMIN")) {
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                if (user.isAccountOwner()) {
                    userList.remove(i);
                    break;
                }
            }
        }
    }

    private void fillUserListViewWithUserData() {
        if (userList != null) {
            // The hierarchy map is rebuilt before the adapter is notified so drops on the
            // refreshed rows see current owners.
            setUserHierarchyMap();
            usersAdapter.notifyDataSetChanged();
        }
    }

    private void resetSwipeRefreshLayout() {
        // Clearing the flag here allows pulls and searches again.
        isUserListRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private DragDropListView.DropListener onDrop = new DragDropListView.DropListener() {
        @Override
        public void drop(int oldPosition, int newPosition) {
            // Re-enables the pull gesture turned off by onDrag, even when the drop lands where it
            // started.
            swipeRefreshLayout.setEnabled(true);

            // Both positions index userList; for example dropping row 2 onto row 5 asks the server
            // to place the user at 2 under the user at 5.
            if (oldPosition != newPosition){
                User droppedUser = userList.get(oldPosition);
                User droppedOnUser = userList.get(newPosition);

                // Refuses a drop onto any user below the dragged one, which would put the dragged
                // user under its own descendant.
                if (isSubuserOf(droppedOnUser.getMemberId(), droppedUser.getMemberId())) {
                    // Can not drop on its subuser
                    Toast.makeText(getContext(), R.string.message_can_not_drop_on_subuser, Toast.LENGTH_LONG).show();
                } else {
                    moveSubUser(droppedUser, droppedOnUser);
                }
            }
        }
    };

    private DragDropListView.DragListener onDrag = new DragDropListView.DragListener() {

        @Override
        public void drag(int from, int to) {
            // Disabled for the length of the drag so vertical movement is not taken as a
            // pull-to-refresh.
            swipeRefreshLayout.setEnabled(false);
        }
    };

    /**
     * Walks owner links upward from userMemberId through userHierarchyMap until it meets
     * parentMemberId (true) or a member with no recorded owner (false). With A owning B and B
     * owning C, isSubuserOf(C, A) finds owner B, which is not A, then recurses on B, whose owner
     * is A, and returns true.
     */
    private boolean isSubuserOf(String userMemberId, String parentMemberId) {
        if (parentMemberId == null){
            return false;
        } else {
            String myParentMemberId = userHierarchyMap.get(userMemberId);
            if (myParentMemberId == null){
                return false;
            } else if (myParentMemberId.equals(parentMemberId)){
                return true;
            } else {
                return isSubuserOf(myParentMemberId, parentMemberId);
            }
        }
    }

    private void moveSubUser(User subUser, User parentUser) {
        MoveUserRequestData moveUserRequestData = new MoveUserRequestData();
        // The drop target becomes the owner and the dragged user is the one moved.
        moveUserRequestData.setOwnerMemberId(parentUser.getMemberId());
        moveUserRequestData.setMemberId(subUser.getMemberId());
        // Use Register Fragment to register this fragment as the observer
        mParentActivity.registerFragmentObserver(UsersFragment.this);
        // Success comes back as work 56, which reloads the whole list.
        mParentActivity.doWork(56, moveUserRequestData,true);
    }

    private void setUserHierarchyMap(){
        // Created on the first fill, then cleared and refilled on each one; a duplicate member id
        // keeps the owner from its last occurrence.
        if (userHierarchyMap == null){
            userHierarchyMap = new HashMap<>();
        }
        userHierarchyMap.clear();
        if (userList != null && !userList.isEmpty()) {
            for (User user : userList) {
                userHierarchyMap.put(user.getMemberId(), user.getOwnerMemberId());
            }
        }
    }

    private void openAddSubUserActivity(User parentUser, boolean shouldModifySubUser) {
        // Without a multi-user plan the add and edit actions do nothing.
        if (AccountUtils.hasMultiUserPlan()) {
            startAddUserActivity(parentUser, shouldModifySubUser);
        }
    }

    private void startAddUserActivity(User parentUser, boolean shouldModifySubUser) {
        // The edit flag picks both the activity and the request code, so onActivityResult shows
        // the matching toast; callers pass the parent for an add and the user itself for an edit.
        Intent addUserIntent = new Intent(mParentActivity, shouldModifySubUser ? EditUserActivity.class : AddUserActivity.class);
        addUserIntent.putExtra("INTENT_KEY_USER", parentUser);
        startActivityForResult(addUserIntent, shouldModifySubUser ? REQUEST_CODE_EDIT_SUB_USER : REQUEST_CODE_ADD_SUB_USER);
    }


    private void openPurchaseScreen() {
        ((MainTabActivity)mParentActivity).showPlanComparisonPopup();
    }

    private void handleItemClick(User user) {
        // In select mode the chosen user becomes the host activity's result and that activity
        // finishes; otherwise a tap opens the user's map only on a multi-user plan.
        if (isSelectModeOn) {
            Activity activity = getActivity();
            Intent data = new Intent();
            data.putExtra(INTENT_KEY_SELECTED_USER, user);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (AccountUtils.hasMultiUserPlan()) {
            openUserMapActivity(user);
        }
    }

    private void handleItemLongClick(int position, boolean isSearchModeOn) {
        // Long-press does nothing in select mode; the index is saved for
        // openUserOperationsContextMenu.
        if (!isSelectModeOn) {
            selectedUserItemIndex = position;
            User user = isSearchModeOn ? searchResultUserList.get(position) : userList.get(position);
            // The menu opens only when the feature check for the given key reports it not hidden,
            // and the user is not a driver, has a phone number, or is someone other than the
            // signed-in member; so a signed-in driver without a phone never gets a menu.
            if (!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("1070bd852dad380dd2bdeaa802ee88c4") &&
                    (!user.isDriver() || user.hasPhoneNumber() || !AccountUtils.getMemberEmail().equals(user.getEmail()))) {
                openUserOperationsContextMenu(isSearchModeOn);
            }
        }
    }

    private void openUserOperationsContextMenu(boolean isSearchModeOn) {
        // The item arrays below are positional: the click handler maps each index back using the
        // same owner, driver, current-user and phone tests, so adding or reordering an entry means
        // changing both places.
        final User selectedUser = isSearchModeOn ? searchResultUserList.get(selectedUserItemIndex) : userList.get(selectedUserItemIndex);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.title_select_actions));
        CharSequence ownerActions[];
        CharSequence ownerNonCurrentUser[] = new CharSequence[]{
                getString(R.string.message_add_sub_user),
                getString(R.string.message_edit_sub_user)};
        CharSequence ownerCurrentUser[] = new CharSequence[]{
                getString(R.string.message_add_sub_user)};
        CharSequence subuserActions[];
        CharSequence driverWithPhoneNumberActions[];
        CharSequence driverWithoutPhoneNumberActions[] = new CharSequence[]{
                getString(R.string.message_edit_sub_user),
                getString(R.string.action_remove_user)};
        CharSequence subuserWithPhoneNumberActions[];
        CharSequence ownerNonCurrentCurrentWithPhoneNumber[];
        // Stays empty without a phone number, but the arrays that hold it are chosen only when the
        // user has one.
        String callText = "";
        if (selectedUser.hasPhoneNumber()) {
            callText = getString(R.string.title_call_selected_user, selectedUser.getFirstName());
        }

        // Current user throughout means the selected user's email equals the signed-in member's
        // email.
        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
            ownerActions = ownerCurrentUser;
        } else {
            ownerActions = ownerNonCurrentUser;
        }

        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
            subuserActions = new CharSequence[]{
                    getString(R.string.message_add_sub_user)};
        } else {
            subuserActions = new CharSequence[]{
                    getString(R.string.message_add_sub_user),
                    getString(R.string.message_edit_sub_user),
                    getString(R.string.action_remove_user)};
        }

        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
            driverWithPhoneNumberActions = new CharSequence[]{
                    callText};
        } else {
            driverWithPhoneNumberActions = new CharSequence[]{
                    getString(R.string.message_edit_sub_user),
                    getString(R.string.action_remove_user),
                    callText};
        }

        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
            subuserWithPhoneNumberActions = new CharSequence[]{
                    getString(R.string.message_add_sub_user),
                    callText};
        } else {
            subuserWithPhoneNumberActions = new CharSequence[]{
                    getString(R.string.message_add_sub_user),
                    getString(R.string.message_edit_sub_user),
                    getString(R.string.action_remove_user),
                    callText};
        }

        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
            ownerNonCurrentCurrentWithPhoneNumber = new CharSequence[]{
                    getString(R.string.message_add_sub_user),
                    callText};
        } else {
            ownerNonCurrentCurrentWithPhoneNumber = new CharSequence[]{
                    getString(R.string.message_add_sub_user),
                    getString(R.string.message_edit_sub_user),
                    callText};
        }

        CharSequence[] items;
        // Worked case: an other, non-owner, non-driver member with a phone gets add, edit, remove,
        // call, so index 3 places the call; without a phone the list stops at remove.
        if (selectedUser.isAccountOwner()) {
            items = selectedUser.hasPhoneNumber() ? ownerNonCurrentCurrentWithPhoneNumber : ownerActions;
        } else {
            if (selectedUser.isDriver()) {
                items = selectedUser.hasPhoneNumber() ? driverWithPhoneNumberActions : driverWithoutPhoneNumberActions;
            } else {
                items = selectedUser.hasPhoneNumber() ? subuserWithPhoneNumberActions : subuserActions;
            }
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index handling mirrors the arrays chosen above: an owner who is the current user
                // has add then call; any other owner has add, edit, call.
                if (selectedUser.isAccountOwner()) {
                    if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
                        if (which == 0) {
                            openAddSubUserActivity(selectedUser, false);
                        } else if (which == 1) {
                            onCallUserClicked(selectedUser);
                        }
                    } else {
                        switch (which) {
                            case 0:
                                openAddSubUserActivity(selectedUser, false);
                                break;
                            case 1:
                                openAddSubUserActivity(selectedUser, true);
                                break;
                            case 2:
                                onCallUserClicked(selectedUser);
                                break;
                        }
                    }
                } else {
                    if (selectedUser.isDriver()) {
                        // A driver who is the current user reaches the menu only with a phone
                        // number, because the long-press filter blocks the other case, so the
                        // single entry 0 is the call.
                        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
                            if (which == 0) {
                                onCallUserClicked(selectedUser);
                            }
                        } else {
                            switch (which) {
                                case 0:
                                    openAddSubUserActivity(selectedUser, true);
                                    break;
                                case 1:
                                    showRemoveUserWarning(selectedUser);
                                    break;
                                case 2:
                                    onCallUserClicked(selectedUser);
                                    break;
                            }
                        }
                    } else {
                        // Non-driver subusers: the current user gets add then call; others get
                        // add, edit, remove, then call, with the call entry present only when a
                        // phone number is.
                        if (AccountUtils.getMemberEmail().equals(selectedUser.getEmail())) {
                            if (which == 0) {
                                openAddSubUserActivity(selectedUser, false);
                            } else if (which == 1) {
                                onCallUserClicked(selectedUser);
                            }
                        } else {
                            switch (which) {
                                case 0:
                                    openAddSubUserActivity(selectedUser, false);
                                    break;
                                case 1:
                                    openAddSubUserActivity(selectedUser, true);
                                    break;
                                case 2:
                                    showRemoveUserWarning(selectedUser);
                                    break;
                                case 3:
                                    onCallUserClicked(selectedUser);
                                    break;
                            }
                        }
                    }
                }
            }
        });

        builder.show();
    }

    private void showRemoveUserWarning(final User selectedUser) {
        // Only the positive button sends the removal; Cancel, back or a tap outside close the
        // dialog without a request.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mParentActivity);
        builder.setTitle(R.string.title_remove_user);
        builder.setMessage(getString(R.string.message_delete_the_selected_sub_user, selectedUser.getFullName()));
        builder.setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDeleteUser(selectedUser);
            }
        });
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing to do.
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    private void sendDeleteUser(User user) {
        RemoveUserRequestData removeUserRequestData = new RemoveUserRequestData();
        removeUserRequestData.setMemberId(String.valueOf(user.getMemberId()));
        // It should register as the observer
        mParentActivity.registerFragmentObserver(UsersFragment.this);
        // Success arrives as work 55, which reloads the list.
        mParentActivity.doWork(55, removeUserRequestData, true);
    }

    /**
     * Static so it can empty the shared list without a fragment instance; a fragment shown
     * afterwards starts from an empty list until its request returns.
     */
    public static void clearUserData() {
        if (userList != null) {
            userList.clear();
        }
    }

    private void schedulePendingSearch() {
        // Removing first keeps at most one search queued.
        cancelPendingSearch();
        searchHandler.postDelayed(searchRunnable, MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS);
    }

    private void searchUser() {
        // Skipped while a pull-to-refresh is running; the list reply reruns the search when
        // lastSearchKey is non-empty.
        if (isUserListRefreshing) {
            return;
        }
        // The key and a copy of userList are captured here on the main thread, so the background
        // filter never reads the shared list while a reply refills it.
        final String searchKey = lastSearchKey;
        final List<User> usersToSearchIn = new ArrayList<>(userList);
        new AsyncTask<Void, Void, List<User>>(){

            @Override
            protected List<User> doInBackground(Void... params) {
                List<User> result = new ArrayList<>();
                if (searchKey != null) {
                    String lowerCaseSearchKey = searchKey.toLowerCase();
                    for (User user : usersToSearchIn) {
                        // Case-insensitive substring match on the user's toString text; the query
                        // "ANN" matches a user whose text contains "Joanna".
                        if (user.toString().toLowerCase().contains(lowerCaseSearchKey)) {
                            result.add(user);
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<User> searchResult) {
                super.onPostExecute(searchResult);
                // Runs on the main thread, so the result list and its adapter change only there.
                searchResultUserList.clear();
                searchResultUserList.addAll(searchResult);
                searchResultUsersAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void setRemainingSubusersWarningVisibility(boolean visible) {
        remainingSubusersRelativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSearchListVisibility(boolean isVisible) {
        // The two lists swap: exactly one of the search results and the main list is visible.
        searchResultUserListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        userListView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
