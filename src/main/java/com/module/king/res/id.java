package com.module.king.res;

import com.sy.suishos.R;

/**
 * The view ids the module_king screens use, on the app's R.
 */
public final class id {
    public static final int ivBack = R.id.ivBack;
    public static final int rvList = R.id.rvList;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvDes = R.id.tvDes;
    public static final int tvNoData = R.id.tvNoData;
    public static final int rvRecords = R.id.rvRecords;
    public static final int llEmpty = R.id.llEmpty;
    public static final int tvContent = R.id.tvContent;
    public static final int tvTime = R.id.tvTime;
    public static final int llMobile = R.id.llMobile;
    public static final int tvMobile = R.id.tvMobile;
}
