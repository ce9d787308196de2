/*
 * Screen for the "me" page: onCreateView inflates and stores the binding, and initView then
 * attaches a handler to each of the seven entries. Six handlers navigate by router path, some
 * passing an extras map, and one opens the contact dialog. The app name and version are loaded
 * once per fragment instance through lazy delegates, and only when the information-collection
 * entry is clicked. That handler builds three groups of display models and hands them to the
 * target page as a single list.
 */
package com.sy.suishos.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import base.common.web.config.agreement.AgreementConfig;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.model.CMInformationCollectionDetailModel;
import com.android.model.CMInformationCollectionModel;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DeviceUtils;
import com.sy.suishos.databinding.SssFragmentMeBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 「我的」页面，通过路由地址 /module_pure/me 打开。
 */
@Route(path = "/module_pure/me")
public final class SssMeFragment extends CMBaseFragment {

    /**
     * Kotlin's lazy runs the loader on the first getValue and reuses its result for the rest of
     * this fragment instance.
     */
    private final Lazy appName$delegate = LazyKt.lazy(AppNameLoader.INSTANCE);
    private final Lazy versionName$delegate = LazyKt.lazy(VersionNameLoader.INSTANCE);

    /**
     * Emptied by clearViewCache each time the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Set in onCreateView; setClickListeners reads it, so initView must run after the view is
     * created.
     */
    private SssFragmentMeBinding binding;

    /**
     * 获取应用版本号
     * 首次调用时通过 PackageManager 读取，之后返回缓存的值。
     * @return 应用的版本号
     */
    public final String getAppVersion() {
        return (String) versionName$delegate.getValue();
    }

    /**
     * 获取应用名称
     * 首次调用时通过 PackageManager 读取应用标签，之后返回缓存的值。
     *
     * @return 应用名称
     */
    public final String getAppName() {
        return (String) appName$delegate.getValue();
    }


    /**
     * 初始化视图
     * 初始化数据并设置各入口的点击监听。
     */
    @Override
    public void initView() {
        // The base setup runs first, then data loading, and the listeners last because they need
        // the binding from onCreateView.
        super.initView();
        initData();
        setClickListeners();
    }

    /**
     * 初始化数据，目前没有需要加载的内容。
     */
    private void initData() {
    }

    /**
     * 为各入口设置点击监听器
     */
    private void setClickListeners() {
        // The handlers are static, so each lambda passes the fragment in explicitly.
        binding.itemContact.setOnClickListener(v -> onContactClick(SssMeFragment.this, v));
        binding.itemAbout.setOnClickListener(v -> onAboutClick(SssMeFragment.this, v));
        binding.itemPrivacy.setOnClickListener(v -> onPrivacyClick(SssMeFragment.this, v));
        binding.itemPrivacyTerms.setOnClickListener(v -> onPrivacyTermsClick(SssMeFragment.this, v));
        binding.itemInformationCollection.setOnClickListener(v -> onInformationCollectionClick(SssMeFragment.this, v));
        binding.itemSharedInfoList.setOnClickListener(v -> onSharedInfoListClick(SssMeFragment.this, v));
        binding.itemFeedback.setOnClickListener(v -> onFeedbackClick(SssMeFragment.this, v));
    }

    private static final void onContactClick(SssMeFragment fragment, View view) {
        // Throws if the fragment argument is null; the message names the captured outer instance.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at click time.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        SssContactDialog.Companion.show(activity);
    }

    private static final void onAboutClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The extras map and the later arguments are left at their defaults.
        fragment.getRouter().navigate("/module_mine/index/about", null, null, false, false);
    }

    private static final void onPrivacyClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The same secrets route serves both agreement entries; only this url extra differs.
        String url = AgreementConfig.Urls.INSTANCE.getPrivacyUrl();
        // Unlike the about entry, here the extras map is passed explicitly.
        fragment.getRouter().navigate("/module_mine/index/secrets", MapsKt.mapOf(TuplesKt.to("url", url)), null, false, false);
    }

    private static final void onPrivacyTermsClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String url = AgreementConfig.Urls.INSTANCE.getPrivacyTermsUrl();
        // Differs from onPrivacyClick only in the url taken from AgreementConfig.
        fragment.getRouter().navigate("/module_mine/index/secrets", MapsKt.mapOf(TuplesKt.to("url", url)), null, false, false);
    }

    private static final void onInformationCollectionClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Groups are appended in the order personal info, device info, app info, and the list
        // keeps that order.
        ArrayList<CMInformationCollectionModel> groups = new ArrayList<>();
        String systemRom = DeviceUtils.INSTANCE.getRom();
        String systemRomVersion = DeviceUtils.INSTANCE.getRomVersion();
        StringBuilder romContent = new StringBuilder();
        // Each content string has three lines: the value, its purpose and when it is used. Java
        // concatenation turns a null value into the text "null", so a null ROM would show as
        // "信息内容：null".
        romContent.append("信息内容：" + systemRom + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中");
        // This group carries an empty detail list; its only content is the text in the third
        // argument.
        CMInformationCollectionModel personalInfoModel = new CMInformationCollectionModel("个人资料", new ArrayList(), "未获取个人信息~", false);
        groups.add(personalInfoModel);
        ArrayList<CMInformationCollectionDetailModel> deviceDetailList = new ArrayList<>();
        CMInformationCollectionDetailModel romDetail = new CMInformationCollectionDetailModel("系统ROM", romContent.toString());
        deviceDetailList.add(romDetail);
        StringBuilder romVersionContent = new StringBuilder();
        romVersionContent.append("信息内容：" + systemRomVersion + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中");
        CMInformationCollectionDetailModel romVersionDetail = new CMInformationCollectionDetailModel("系统ROM版本号", romVersionContent.toString());
        deviceDetailList.add(romVersionDetail);
        StringBuilder sdkText = new StringBuilder();
        // SDK_INT is appended as a decimal number, so API level 33 becomes "33".
        sdkText.append(Build.VERSION.SDK_INT);
        String sdkLevel = sdkText.toString();
        StringBuilder sdkContent = new StringBuilder();
        sdkContent.append("信息内容：" + sdkLevel + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中");
        CMInformationCollectionDetailModel sdkDetail = new CMInformationCollectionDetailModel("Android OS", sdkContent.toString());
        deviceDetailList.add(sdkDetail);
        String brand = DeviceUtils.INSTANCE.getBrand();
        StringBuilder brandContent = new StringBuilder();
        brandContent.append("信息内容：" + brand + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中");
        CMInformationCollectionDetailModel brandDetail = new CMInformationCollectionDetailModel("品牌", brandContent.toString());
        deviceDetailList.add(brandDetail);
        String model = DeviceUtils.INSTANCE.getModel();
        StringBuilder modelContent = new StringBuilder();
        modelContent.append("信息内容：" + model + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中");
        CMInformationCollectionDetailModel modelDetail = new CMInformationCollectionDetailModel("机型", modelContent.toString());
        deviceDetailList.add(modelDetail);
        // Unlike the entries above, this MAC entry is a fixed text and reads nothing from the
        // device.
        deviceDetailList.add(new CMInformationCollectionDetailModel("MAC", "信息内容:未知\n使用目的:用于识别设备，进行信息推送和安全保障等功能。\n使用场景:使用App过程中"));
        // The ArrayList copy constructor gives the group its own list, separate from
        // deviceDetailList.
        CMInformationCollectionModel deviceInfoModel = new CMInformationCollectionModel("当前设备信息", new ArrayList(deviceDetailList), "", false);
        groups.add(deviceInfoModel);
        ArrayList<CMInformationCollectionDetailModel> appDetailList = new ArrayList<>();
        // The first call here runs AppNameLoader; on failure it yields the fallback label, not an
        // exception.
        String appName = fragment.getAppName();
        StringBuilder appNameContent = new StringBuilder();
        appNameContent.append("信息内容:" + appName + "\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时");
        CMInformationCollectionDetailModel appNameDetail = new CMInformationCollectionDetailModel("APP名称", appNameContent.toString());
        appDetailList.add(appNameDetail);
        // The first call runs VersionNameLoader, and any exception it rethrows propagates out of
        // this click handler.
        String appVersion = fragment.getAppVersion();
        StringBuilder appVersionContent = new StringBuilder();
        appVersionContent.append("信息内容:" + appVersion + "\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时");
        CMInformationCollectionDetailModel appVersionDetail = new CMInformationCollectionDetailModel("APP版本号", appVersionContent.toString());
        appDetailList.add(appVersionDetail);
        CMInformationCollectionModel appInfoModel = new CMInformationCollectionModel("应用信息", new ArrayList(appDetailList), "", false);
        groups.add(appInfoModel);
        // The whole group list travels as one extra under the key the information-collection page
        // reads.
        fragment.getRouter().navigate("/module_king/information_collection", MapsKt.mapOf(TuplesKt.to("informationCollectionList", groups)), null, false, false);
    }

    private static final void onSharedInfoListClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // This page receives only a title and the empty-state text; no list is passed.
        fragment.getRouter().navigate("/module_king/information_detail", MapsKt.mapOf(TuplesKt.to("titleStr", "第三方信息共享清单"), TuplesKt.to("noDataStr", "未与第三方共享个人信息~")), null, false, false);
    }

    private static final void onFeedbackClick(SssMeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The feedback page is opened with no extras.
        fragment.getRouter().navigate("/module_king/feedback", null, null, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        SssFragmentMeBinding inflatedBinding = SssFragmentMeBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "it");
        this.binding = inflatedBinding;
        return inflatedBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view, so the cache does not outlive it.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
