/*
 * Declares an empty type with no fields or methods.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.bean;

public class CheckAppointmentBean {
}
