package com.mobile.E7.util.itemtouch;

import com.mobile.E7.util.Menu;

import java.util.ArrayList;

/**
 * Told by LabelSelectionFragment when the user saves the edited menus, and when the user tries to
 * take away the last selected menu.
 */
public interface OnEditFinishListener {
    /**
     * @param inputList    the menus to keep on the home page, in their new order
     * @param selectList   the selected menus
     * @param unSelectList the menus left out
     */
    void onEditFinish(ArrayList<Menu> inputList, ArrayList<Menu> selectList, ArrayList<Menu> unSelectList);

    void onMyMenuLastOne();
}
