/*
 * Reads the "informationCollectionList" argument of a CMInformationCollectionFragment into its
 * informationList field during ARouter injection.
 */
package com.android.ui.common.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class CMInformationCollectionFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CMInformationCollectionFragment substitute = (CMInformationCollectionFragment)target;
        // This replaces the field's initial empty list. If the argument is absent, getSerializable
        // returns null and the field becomes null.
        substitute.informationList = (ArrayList) substitute.getArguments().getSerializable("informationCollectionList");
    }
}
