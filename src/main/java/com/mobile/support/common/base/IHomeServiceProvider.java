/*
 * ARouter provider that hands back the class of the app's main Activity.
 */
package com.mobile.support.common.base;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHomeServiceProvider  extends IProvider {
    public abstract Class<? extends Activity> getMainActivityClassInstance();
}
