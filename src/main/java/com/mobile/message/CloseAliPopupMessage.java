/*
 * Message class with no fields, so only its type identifies it.
 */
package com.mobile.message;

public class CloseAliPopupMessage {

    public CloseAliPopupMessage() {
    }
}
