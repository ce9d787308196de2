package com.android.ui.common;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent;
import com.mm.pp.vv.ui.utils.data.TabInterceptor;
import com.mm.pp.vv.ui.utils.SystemBarHelper;
import com.mm.pp.vv.ui.utils.DebugLogger;
import com.mm.pp.vv.ui.utils.RouterUtils;
import com.mm.pp.vv.ui.utils.TabIndexHolder;
import com.mm.pp.vv.ui.utils.ResUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.king.king.R;

@Route(path = "/module_king/index")
public final class CMZyMainFragment extends CMBaseFragment {
    private List<Fragment> fragments = new ArrayList();
    /**
     * -1 means no tab has been shown yet, so the first switch has no previous fragment to hide.
     */
    private int selectedIndex = -1;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Runs on every check change; an intercepted tab is rechecked back to selectedIndex, which
     * fires this listener again, and switchTab then returns early because the index is unchanged.
     */
    private static final void onTabChecked$lambda$1(CMZyMainFragment cMZyMainFragment, RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(cMZyMainFragment, "this$0");
        if (TabInterceptor.INSTANCE.isIntercepted(i)) {
            com.mm.pp.vv.ui.utils.data.TabTracker.onInterceptedTabClick(i);
            ((RadioGroup) cMZyMainFragment.findViewByIdCached(R.id.rg_tab)).check(cMZyMainFragment.selectedIndex);
        } else {
            cMZyMainFragment.switchTab(i);
        }
    }

    /**
     * Hides every added fragment except the target, adds the target on first use, then shows it,
     * all in one transaction; any exception, such as an index past the end of fragments, leaves
     * the current tab in place.
     */
    private final void switchTab(int i) {
        try {
            // Without this guard, rechecking the current tab would rebuild the transaction and
            // report the selection again.
            if (this.selectedIndex == i) {
                return;
            }
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "childFragmentManager.beginTransaction()");
            Fragment fragment = this.fragments.get(i);
            int i2 = this.selectedIndex;
            Fragment fragment2 = i2 >= 0 ? this.fragments.get(i2) : null;
            Iterable<Fragment> iterable = this.fragments;
            List<Fragment> arrayList = new ArrayList<>();
            for (Fragment fragment3 : iterable) {
                // Only fragments already added can be hidden; the target is kept out so it is not
                // hidden and shown in the same transaction.
                if (!(Intrinsics.areEqual(fragment3, fragment) || fragment3 == null || !fragment3.isAdded())) {
                    arrayList.add(fragment3);
                }
            }
            for (Fragment hide : arrayList) {
                beginTransaction.hide(hide);
            }
            // Set before commit so an intercepted tap that rechecks selectedIndex points at the
            // tab being shown now.
            this.selectedIndex = i;
            if (fragment2 != null) {
                beginTransaction.hide(fragment2);
            }
            if (!fragment.isAdded()) {
                // A separate transaction clears any stale record of the fragment before the add
                // below, which would otherwise fail for a fragment already known to the manager.
                getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                beginTransaction.add(R.id.fl_container, fragment);
            }
            beginTransaction.show(fragment);
            // State-loss commit lets a tab switch go through after state has been saved, at the
            // cost of that switch not being restored.
            beginTransaction.commitAllowingStateLoss();
            // Published only after a successful commit, so the holder and tracker never see a tab
            // that failed to show.
            TabIndexHolder.INSTANCE.setIndex(i);
            com.mm.pp.vv.ui.utils.data.TabTracker.onTabSelected(i);
        } catch (Exception e) {
            // failures while switching tabs are ignored
        }
    }

    private static final void _init_$lambda$2(CMZyMainFragment cMZyMainFragment, Integer num) {
        Intrinsics.checkNotNullParameter(cMZyMainFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(num, "it");
        cMZyMainFragment.selectTab(num.intValue());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_zy_main, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Goes through the radio group so interception and switching run exactly as for a user tap.
     */
    public final void selectTab(int i) {
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).check(i);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        DebugLogger.INSTANCE.log("当前已进入审核版界面");
    }

    /**
     * Caches hits only; a miss, or a call before the view exists, returns null and is retried next
     * time.
     */
    public View findViewByIdCached(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Always consumes back; the first branch swallows one press and clears the flag, the second
     * sends the app to the home screen instead of finishing the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (CMBaseFragment.Companion.isBackIntercepted()) {
            CMBaseFragment.Companion.setBackIntercepted(false);
            return true;
        } else if (!shouldConfirmExit()) {
            super.onBackPressed();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
            return true;
        } else {
            // 0 is the short toast length and 80 is bottom gravity, placed 300 px up.
            Toast makeText = Toast.makeText(getContext(), "再按一次退出程序", 0);
            makeText.setGravity(80, 0, 300);
            makeText.show();
            return true;
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (getActivity() != null) {
            CMBaseActivity.Companion.getCurrentActivity().getWindow().getDecorView().setBackground(new ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.main_background)));
            SystemBarHelper systemBarHelper = SystemBarHelper.INSTANCE;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            systemBarHelper.setTransparentStatusBar(requireActivity);
            FragmentActivity requireActivity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            systemBarHelper.setTransparentNavigationBar(requireActivity2);
            systemBarHelper.setStatusBarDarkMode(requireActivity(), true);
        }
        TypedArray obtainTypedArray = getResources().obtainTypedArray(ResUtils.getArrayRes(getContext(), "king_tab_icon"));
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "resources.obtainTypedArr…ontext, \"king_tab_icon\"))");
        String[] stringArray = getResources().getStringArray(ResUtils.getArrayRes(getContext(), "king_fragment_name"));
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray…t, \"king_fragment_name\"))");
        this.fragments.clear();
        int i = 0;
        for (String str : getResources().getStringArray(ResUtils.getArrayRes(getContext(), "tab_name"))) {
            String str2 = str;
            int i2 = i + 1;
            AppCompatRadioButton appCompatRadioButton = new AppCompatRadioButton(getActivity());
            appCompatRadioButton.setText(str2);
            appCompatRadioButton.setId(i);
            appCompatRadioButton.setGravity(17);
            appCompatRadioButton.setTextSize(12.0f);
            appCompatRadioButton.setTextColor(ContextCompat.getColorStateList(requireActivity(), R.color.tab_text_color));
            appCompatRadioButton.setButtonDrawable((Drawable) null);
            appCompatRadioButton.getPaint().setFakeBoldText(true);
            // A missing icon entry yields resource id 0, which gives no top drawable.
            appCompatRadioButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ContextCompat.getDrawable(requireActivity(), obtainTypedArray.getResourceId(i, 0)), (Drawable) null, (Drawable) null);
            // Zero width with weight 1 spreads the buttons evenly across the bar.
            appCompatRadioButton.setLayoutParams(new RadioGroup.LayoutParams(0, -2, 1.0f));
            ((RadioGroup) findViewByIdCached(R.id.rg_tab)).addView(appCompatRadioButton);
            RouterUtils example = getRouter();
            String str3 = stringArray[i];
            Intrinsics.checkNotNullExpressionValue(str3, "fragmentArray[index]");
            Map params = example.getParams(str3);
            String str4 = stringArray[i];
            Intrinsics.checkNotNullExpressionValue(str4, "fragmentArray[index]");
            // the fragment path is the part before the query string
            Fragment tabFragment = getRouter().getFragment((String) StringsKt.split(str4, new String[]{"?"}, false, 0).get(0), params);
            // A route that yields no fragment keeps its place as null, so later fragments stay at
            // their button ids; switching to it throws in switchTab and leaves the current tab.
            this.fragments.add(tabFragment);
            i = i2;
        }
        obtainTypedArray.recycle();
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).setOnCheckedChangeListener((group, checkedId) -> onTabChecked$lambda$1(this, group, checkedId));
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).check(0);
        CMTabJumpEvent.observe(getViewLifecycleOwner(), integer -> _init_$lambda$2(this, integer));
    }
}
