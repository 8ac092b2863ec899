/*
 * Builds the person-search tabs from the user's menu permissions and hands them to a PersonView
 * for display. getBundleData fills the fragment list and the caption list, and onCreateFunc needs
 * both to be filled when it passes them to the view. Page changes come back through the
 * PersonViewDelegate callbacks and mark exactly one of the two list controllers as selected.
 * Leaving the screen clears the shared area-list device state.
 */
package com.mobile.widget.personinquirykit.controllers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.PersonInquirySign;
import com.mobile.widget.personinquirykit.popwindow.AreaListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *@description:人员查询
 */
public class PIPersonInquiryController extends BaseFragmentActivity implements PersonView.PersonViewDelegate {
    private PersonView presonView;
    /**
     * Pages in tab order. Index i here and in carInquirySigns describe the same tab, because both
     * lists are appended together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<PersonInquirySign> carInquirySigns;

    /**
     * Both list controllers are created even when their tab is not granted, so onPageSelected can
     * call setSelect on either one without a null check.
     */
    private PIFacePersonListController facePersonListController;
    private PIAccessPersonListController accessPersonListController;

    @Override
    protected void getBundleData() {
        if (carInquirySigns == null) {
            carInquirySigns = new ArrayList<>();
        }

        facePersonListController = new PIFacePersonListController();

        accessPersonListController = new PIAccessPersonListController();

        // Each tab is added only when its menu permission is granted. With neither granted, both
        // lists stay empty and the view shows no pages.
        if (AKAuthManager.getInstance().getMenuAuthById("access_manage_menu_person")) {
            carInquirySigns.add(new PersonInquirySign(0, getString(R.string.per_tab_one)));
            fragments.add(accessPersonListController);
        }
        if (AKAuthManager.getInstance().getMenuAuthById("easy7_facesearch_faceRetrieve")) {
            carInquirySigns.add(new PersonInquirySign(1, getString(R.string.pre_tab_tow)));
            fragments.add(facePersonListController);
        }

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_piperson_inquiry_controller);
        presonView = (PersonView) findViewById(R.id.preson_View);
        presonView.setDelegate(this);
        presonView.showCarInquirySigns(fragments, carInquirySigns, getSupportFragmentManager());
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * position indexes the same fragments list the view was given; with only the face tab granted,
     * position 0 is the face list and takes the else branch.
     */
    @Override
    public void onPageSelected(int position) {
        // The page at this position selects the access list if it is that list, else the face list.
        if (fragments.get(position) == accessPersonListController) {
            accessPersonListController.setSelect(true);
            facePersonListController.setSelect(false);
        } else {
            accessPersonListController.setSelect(false);
            facePersonListController.setSelect(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AreaListUtil.getInstance().clearDevice();

    }
}
