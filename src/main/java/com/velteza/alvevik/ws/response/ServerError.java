/*
 * Model of a server error response: the errors key read as a list of messages, plus a way to join
 * them into one string.
 */
package com.velteza.alvevik.ws.response;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
/**
 * The model for the error response
 */

public class ServerError implements Serializable {

    private static final long serialVersionUID = -8223537910042239941L;

    @SerializedName("errors")
    private List<String> errorList;

    //------------------------------------------------------------------------

    public List<String> getErrorList() {
        return errorList;
    }

    /**
     * Puts a newline between messages but none after the last, so ["a","b"] gives "a\nb". A null
     * or empty list gives an empty string.
     */
    public String getErrorString() {
        StringBuilder builder = new StringBuilder();

        if (errorList != null && !errorList.isEmpty()) {
            for (int i = 0; i < errorList.size(); i++) {
                builder.append(errorList.get(i));
                if (i < errorList.size() - 1) builder.append("\n");
            }
        }

        return builder.toString();
    }
}
