/*
 * A routed fragment that shows the string argument scanResultStr in its result text view and goes
 * back through the router when the back view is tapped.
 */
package com.sy.suishos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;

/**
 * Shows the text of a scanned or decoded QR code (route argument scanResultStr), with a way back.
 */
@Route(path = "/module_flavors/scanresult")
public final class SssScanResultFragment extends CMBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sss_fragment_scan_result, container, false);
    }

    @Override
    public void initView() {
        super.initView();
        // requireArguments throws when the fragment has no arguments bundle; a bundle without
        // scanResultStr yields null, which TextView shows as empty text.
        View view = requireView();
        ((TextView) view.findViewById(R.id.tv_result)).setText(requireArguments().getString("scanResultStr"));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> getRouter().back());
    }
}
