/*
 * A routed fragment where the user enters text for a QR code. initView wires the back view to the
 * router and the create view to onCreateClick, which checks the text and navigates to the edit
 * route with it and a title.
 */
package com.sy.suishos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 制作二维码: the user types the text to encode and goes on to the editor with it.
 */
@Route(path = "/module_flavors/createqr")
public final class SssQRCreateFragment extends CMBaseFragment {
    private EditText contentInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sss_create_qr_fragment, container, false);
    }

    @Override
    public void initView() {
        // requireView throws when the fragment has no view yet, so initView must run after
        // onCreateView has returned one.
        View view = requireView();
        contentInput = view.findViewById(R.id.et_content);
        view.findViewById(R.id.back).setOnClickListener(v -> getRouter().back());
        view.findViewById(R.id.tv_create).setOnClickListener(v -> onCreateClick());
    }

    private void onCreateClick() {
        String content = contentInput.getText().toString();
        // Empty input only shows a toast; text of spaces alone is not empty and goes through.
        if (content.isEmpty()) {
            showToast(getString(R.string.qr_create_empty));
            return;
        }
        // The map carries the typed text under qrContentStr and the edit title under titleStr to
        // the editqr route.
        Map<String, Object> params = new HashMap<>();
        params.put("qrContentStr", content);
        params.put("titleStr", getString(R.string.qr_edit_title));
        getRouter().navigate("/module_flavors/editqr", params, null, false, false);
    }
}
