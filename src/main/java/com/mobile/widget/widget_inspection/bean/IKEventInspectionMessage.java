package com.mobile.widget.widget_inspection.bean;

/**
 * EventBus message that an inspection order changed, so the lists reload.
 */
public class IKEventInspectionMessage {
}
