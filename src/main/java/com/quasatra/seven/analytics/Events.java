/*
 * Holds fixed action-name strings, such as add, launch, change, send, purchase and error, that are
 * paired with the category constants.
 */
package com.quasatra.seven.analytics;

public class Events {
    public static final String ADD = "Add";
    public static final String DEBUG_INFO = "DebugInfo";
    public static final String LAUNCH = "Launch";
    public static final String CHANGE = "Change";
    public static final String SEND = "Send";
    public static final String PURCHASE = "Purchase";
    public static final String ERROR = "Error";
    public static final String ATTACHMENT = "Attachment";
}
