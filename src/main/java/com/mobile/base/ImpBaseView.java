/*
 * View contract for showing and hiding a loading progress dialog.
 */
package com.mobile.base;

public interface ImpBaseView {

    void showMyProgressDialog();

    void hiddenProgressDialog();
}
