/*
 * Presenter contract for releasing resources and checking whether its view is bound.
 */
package com.mobile.base;

public interface ImpBasePresenter {

    void onDetach();//释放接口

    boolean isViewAttach(); // view是否仍已绑定
}
