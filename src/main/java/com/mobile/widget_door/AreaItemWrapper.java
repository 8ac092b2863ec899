package com.mobile.widget_door;

import java.util.List;

/**
 * Content of the paged role info answer: the rows of the requested page.
 */
public class AreaItemWrapper {
    private List<AreaItem> resultlist;

    public List<AreaItem> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<AreaItem> resultlist) {
        this.resultlist = resultlist;
    }
}
