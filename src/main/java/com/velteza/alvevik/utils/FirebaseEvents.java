/*
 * Groups public string constants that all share the "FMA_" prefix and differ only in the words
 * after it, so callers use one fixed spelling instead of repeating literals.
 */
package com.velteza.alvevik.utils;

public class FirebaseEvents {

    public static final String FM_TOKEN                 = "FMA_Token";
    public static final String FM_SUBSCRIBED            = "FMA_Subscribed";
    public static final String FM_ADD_DESTINATION       = "FMA_Add_Destination";
    public static final String FM_CREATE_ROUTE          = "FMA_Create_Route";
    public static final String FM_OPEN_APP              = "FMA_Open_App";
    public static final String FM_VIEW_SUBSCRIPTIONS    = "FMA_View_Subscriptions";
    public static final String FM_SIGN_IN               = "FMA_Sign_In";

}
