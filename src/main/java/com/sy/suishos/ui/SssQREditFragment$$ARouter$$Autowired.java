/*
 * Fills the routed SssQREditFragment's public fields from its arguments bundle. inject looks up
 * ARouter's SerializationService, then copies the "qrContentStr" and "titleStr" strings into
 * qrContent and title.
 */
package com.sy.suishos.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SssQREditFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SssQREditFragment substitute = (SssQREditFragment) target;
        substitute.qrContent = substitute.getArguments().getString("qrContentStr");
        substitute.title = substitute.getArguments().getString("titleStr");
    }
}
