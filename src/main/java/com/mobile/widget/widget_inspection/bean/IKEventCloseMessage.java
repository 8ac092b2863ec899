package com.mobile.widget.widget_inspection.bean;

/**
 * EventBus message that closes the inspection screens (back to the home page).
 */
public class IKEventCloseMessage {
}
