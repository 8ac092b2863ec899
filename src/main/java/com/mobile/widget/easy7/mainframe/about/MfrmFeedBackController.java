/*
 * Screen that hosts the MfrmFeedBack view and acts as its delegate. Back hides the soft keyboard
 * and then finishes. onDestroy stops the BusinessController task whose id is held in feedbackfd.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.easy7.R;
import com.mobile.wiget.BusinessController;

public class MfrmFeedBackController extends BaseController implements MfrmFeedBack.MfrmFeedBackDelegate {

	/**
	 * A value of -1 means no task is running; onDestroy resets it to -1 after stopping the task.
	 */
	private int feedbackfd = -1;
	private MfrmFeedBack mfrmFeedBack;

	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback_controller);
		this.mfrmFeedBack = (MfrmFeedBack) findViewById(R.id.setting_edit_group);
		mfrmFeedBack.setDelegate(this);
	}

	@Override
	protected void getBundleData() {

	}

	@Override
	public void onClickBack(View v) {
		InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the tapped view's window token so the keyboard closes before the activity ends.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		finish();
	}

	@Override
	public void onClicksubmit(String feedBack) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(feedbackfd != -1)
		{
			BusinessController.getInstance().stopTaskEx(feedbackfd);
			feedbackfd = -1;
		}
	}
}
