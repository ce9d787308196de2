package com.module.king.res;

import com.sy.suishos.R;

/**
 * The layouts the module_king screens use, on the app's R.
 */
public final class layout {
    public static final int informationCollectionFragment = R.layout.information_collection_fragment;
    public static final int informationCollectionItem = R.layout.information_collection_item;
    public static final int informationDetailFragment = R.layout.information_detail_fragment;
    public static final int informationDetailItem = R.layout.information_detail_item;
    public static final int feedbackRecordFragment = R.layout.feedback_record_fragment;
    public static final int feedbackRecordItem = R.layout.feedback_record_item;
    public static final int feedbackRecordDetailFragment = R.layout.feedback_record_detail_fragment;
}
