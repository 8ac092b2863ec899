/*
 * Stand-in for XPopup (com.lxj.xpopup.interfaces.OnClickOutsideListener): told of a click in a
 * popup's shadow, outside its content; see widget.PartShadowContainer.
 */
package com.lxj.xpopup.interfaces;

public interface OnClickOutsideListener {

    void onClickOutside();
}
