/*
 * Reads the "recordModel" argument of a CMFeedbackRecordDetailFragment into its recordModel field
 * when ARouter injects the fragment's autowired fields.
 */
package com.android.ui.common.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.network.user.model.CMFeedbackRecordModel;

public class CMFeedbackRecordDetailFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CMFeedbackRecordDetailFragment substitute = (CMFeedbackRecordDetailFragment)target;
        // The key matches the one CMFeedbackRecordFragment passes when it navigates here. If the
        // key is absent, getSerializable returns null and the field is set to null.
        substitute.recordModel = (CMFeedbackRecordModel) substitute.getArguments().getSerializable("recordModel");
    }
}
