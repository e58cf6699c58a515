package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.User;

import java.util.List;

/**
 * The team members the user list request returned.
 */
public class GetUsersResponseData implements AbstractResponseData {

    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
