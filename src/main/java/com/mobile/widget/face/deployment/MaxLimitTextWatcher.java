package com.mobile.widget.face.deployment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class MaxLimitTextWatcher implements TextWatcher {
	
	private EditText mEditText;
	private int mMaxBytes;
	
	public MaxLimitTextWatcher(EditText editText, int maxBytes) {
		mEditText = editText;
		mMaxBytes = maxBytes;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable mWatchText = mEditText.getText();
		if (mWatchText.toString().getBytes().length > mMaxBytes) {
			int selEndIndex = Selection.getSelectionEnd(mWatchText);
			String newStr = getWholeText(mWatchText.toString(), mMaxBytes);
			mEditText.setText(newStr);
			mWatchText = mEditText.getText();

			int newLen = mWatchText.length();
			if (selEndIndex > newLen) {
				selEndIndex = mWatchText.length();
			}

			Selection.setSelection(mWatchText, selEndIndex);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	public String getWholeText(String text, int maxBytes) {
		try {
			if (text == null) {
				return text;
			}

			if (text.getBytes("utf-8").length > maxBytes) {
				int sum = 0;
				char[] chars = text.toCharArray();
				int i = 0;
				for (i = 0; i < chars.length; i++) {
					if (chars[i] >= '\u0000' && chars[i] <= '\u007f') {
						sum += 1;
					}
					else if (chars[i] >= '\u0080' && chars[i] <= '\u07ff') {
						sum += 2;
					}
					else if (Character.isHighSurrogate(chars[i]) && i + 1 < chars.length
							&& Character.isLowSurrogate(chars[i + 1])) {
						sum += 4;
						if (sum <= maxBytes) {
							i++;
						}
					}
					else {
						sum += 3;
					}

					if (sum > maxBytes) {
						break;
					}
				}
				return String.valueOf(chars, 0, i);
			}
			return text;
		} catch (UnsupportedEncodingException e) {
		}

		return text;
	}
}
