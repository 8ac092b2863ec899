/*
 * Generated ARouter injector that copies the "token" and "userName" string extras from the
 * activity's launch intent into its public fields. When the extras bundle is absent or a key is
 * missing, the field keeps its current value.
 */
package com.mobile.E7.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyPasswordActivity substitute = (ModifyPasswordActivity)target;
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.userName = substitute.getIntent().getExtras() == null ? substitute.userName : substitute.getIntent().getExtras().getString("userName", substitute.userName);
  }
}
