/*
 * Abstract Fragment base with an isFirst flag that subclasses or callers set and read.
 */
package com.mobile.alarmkit.view;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean isFirst;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
