/*
 * A list of invitees that also returns their emails in list order, keeping nulls and duplicates as
 * they are.
 */
package com.velteza.alvevik.data;

import java.util.ArrayList;
import java.util.List;

public class InviteeList extends ArrayList<Invitee> {

    public List<String> getEmailList() {
        List<String> emailList = new ArrayList<>();
        for (Invitee invitee : this) {
            emailList.add(invitee.getEmail());
        }

        return emailList;
    }
}
