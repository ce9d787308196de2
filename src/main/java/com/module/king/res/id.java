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
}
