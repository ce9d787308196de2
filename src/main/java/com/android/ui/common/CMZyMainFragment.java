/*
 * Builds a bottom tab bar and swaps child fragments in one container as tabs are checked. initView
 * reads three resource arrays (tab names, icons, fragment routes), creates one radio button per
 * name with its position as view id, and resolves one fragment per route into a list, so a checked
 * id doubles as a list index. Each check passes through onTabChecked, which either reverts to the
 * current tab when the id is intercepted or calls switchTab, which hides the others, adds the
 * target on first use and records the index. Tab-jump events and selectTab go through the same
 * radio group check. Back presses either consume an interception flag, show a toast or launch the
 * home screen.
 */
package com.android.ui.common;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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
    /**
     * Indexed by radio button id, since initView gives each button its position as its id; cleared
     * and refilled on each initView.
     */
    private List<Fragment> fragments = new ArrayList();
    /**
     * Stays -1 until the first switch, which is how switchTab knows there is no previous fragment
     * to hide.
     */
    private int selectedIndex = -1;
    /**
     * Memoizes view lookups by id for findViewByIdCached; emptied in onDestroyView so views of a
     * destroyed hierarchy are not handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * For an intercepted id the group is checked back to selectedIndex, which fires this listener
     * again with that id, and switchTab then returns early because nothing changed; before any tab
     * is shown selectedIndex is -1, and check(-1) clears the selection instead.
     */
    private static final void onTabChecked(CMZyMainFragment fragment, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (TabInterceptor.INSTANCE.isIntercepted(checkedId)) {
            com.mm.pp.vv.ui.utils.data.TabTracker.onInterceptedTabClick(checkedId);
            ((RadioGroup) fragment.findViewByIdCached(R.id.rg_tab)).check(fragment.selectedIndex);
        } else {
            fragment.switchTab(checkedId);
        }
    }

    /**
     * Does nothing when index is already selected. Every added fragment other than the target is
     * hidden, so the list walk also covers the previous one. A fragment not yet added is first
     * removed from the manager synchronously and then added to fl_container; later selections only
     * show it again, so each tab keeps its state while hidden. An index past the list end throws
     * and ends up in the catch.
     */
    private final void switchTab(int index) {
        try {
            if (this.selectedIndex == index) {
                return;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()");
            Fragment target = this.fragments.get(index);
            Fragment previous = this.selectedIndex >= 0 ? this.fragments.get(this.selectedIndex) : null;
            List<Fragment> toHide = new ArrayList<>();
            for (Fragment candidate : this.fragments) {
                if (!(Intrinsics.areEqual(candidate, target) || candidate == null || !candidate.isAdded())) {
                    toHide.add(candidate);
                }
            }
            for (Fragment hide : toHide) {
                transaction.hide(hide);
            }
            // onTabChecked reverts intercepted checks to this value, so it has to name the tab now
            // being shown.
            this.selectedIndex = index;
            if (previous != null) {
                transaction.hide(previous);
            }
            if (!target.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(target).commitNowAllowingStateLoss();
                transaction.add(R.id.fl_container, target);
            }
            transaction.show(target);
            // Allowing state loss lets a switch after onSaveInstanceState go through instead of
            // throwing; the commit is queued rather than run at once.
            transaction.commitAllowingStateLoss();
            // Published only after the transaction has been queued.
            TabIndexHolder.INSTANCE.setIndex(index);
            com.mm.pp.vv.ui.utils.data.TabTracker.onTabSelected(index);
        } catch (Exception e) {
            // failures while switching tabs are ignored
        }
    }

    /**
     * Forwards the jump to selectTab, so jumps go through the interceptor just as taps do.
     */
    private static final void onTabJump(CMZyMainFragment fragment, Integer index) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(index, "it");
        fragment.selectTab(index.intValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_zy_main, container, false);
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
     * Goes through the radio group rather than calling switchTab directly, so the interceptor
     * still applies.
     */
    public final void selectTab(int index) {
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).check(index);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        DebugLogger.INSTANCE.log("当前已进入审核版界面");
    }

    /**
     * Returns the cached view for id, or else looks it up under the fragment root and caches it.
     * Returns null without caching when there is no root yet or no such view, so a later call
     * tries again.
     */
    public View findViewByIdCached(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Returns true in every branch, so the back press is always consumed. A pending back
     * interception is only cleared. Otherwise, depending on shouldConfirmExit, either a toast is
     * shown or, after the base handling, the home screen is launched.
     */
    @Override
    public boolean onBackPressed() {
        if (CMBaseFragment.Companion.isBackIntercepted()) {
            CMBaseFragment.Companion.setBackIntercepted(false);
            return true;
        } else if (!shouldConfirmExit()) {
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            // Shown at the bottom, 300 px up.
            Toast toast = Toast.makeText(getContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
            return true;
        }
    }

    /**
     * tab_name drives the loop, while king_tab_icon and king_fragment_name are read at the same
     * position, so both need at least as many entries as tab_name. The status and navigation bars
     * are changed only while an activity is attached.
     */
    @Override
    public void initView() {
        super.initView();
        if (getActivity() != null) {
            CMBaseActivity.Companion.getCurrentActivity().getWindow().getDecorView().setBackground(new ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.main_background)));
            FragmentActivity statusBarActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(statusBarActivity, "requireActivity()");
            SystemBarHelper.INSTANCE.setTransparentStatusBar(statusBarActivity);
            FragmentActivity navigationBarActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(navigationBarActivity, "requireActivity()");
            SystemBarHelper.INSTANCE.setTransparentNavigationBar(navigationBarActivity);
            SystemBarHelper.INSTANCE.setStatusBarDarkMode(requireActivity(), true);
        }
        TypedArray tabIcons = getResources().obtainTypedArray(ResUtils.getArrayRes(getContext(), "king_tab_icon"));
        Intrinsics.checkNotNullExpressionValue(tabIcons, "resources.obtainTypedArr…ontext, \"king_tab_icon\"))");
        String[] fragmentRoutes = getResources().getStringArray(ResUtils.getArrayRes(getContext(), "king_fragment_name"));
        Intrinsics.checkNotNullExpressionValue(fragmentRoutes, "resources.getStringArray…t, \"king_fragment_name\"))");
        this.fragments.clear();
        int index = 0;
        // Example: tab_name with three entries gives buttons with ids 0, 1 and 2 and fragments at
        // list positions 0, 1 and 2, matching switchTab's indexing.
        for (String tabName : getResources().getStringArray(ResUtils.getArrayRes(getContext(), "tab_name"))) {
            int nextIndex = index + 1;
            AppCompatRadioButton tabButton = new AppCompatRadioButton(getActivity());
            tabButton.setText(tabName);
            tabButton.setId(index);
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setTextSize(12.0f);
            tabButton.setTextColor(ContextCompat.getColorStateList(requireActivity(), R.color.tab_text_color));
            tabButton.setButtonDrawable(null);
            tabButton.getPaint().setFakeBoldText(true);
            tabButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(requireActivity(), tabIcons.getResourceId(index, 0)), null, null);
            // A width of 0 with weight 1 shares the group width equally among the buttons.
            tabButton.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            ((RadioGroup) findViewByIdCached(R.id.rg_tab)).addView(tabButton);
            RouterUtils router = getRouter();
            String routeForParams = fragmentRoutes[index];
            Intrinsics.checkNotNullExpressionValue(routeForParams, "fragmentArray[index]");
            // Parameters are taken from the full route string, query included, while the fragment
            // lookup below uses only the path: for a route such as /mod/home?type=1 the fragment
            // is looked up as /mod/home.
            Map params = router.getParams(routeForParams);
            String routeForPath = fragmentRoutes[index];
            Intrinsics.checkNotNullExpressionValue(routeForPath, "fragmentArray[index]");
            // the fragment path is the part before the query string
            Fragment tabFragment = getRouter().getFragment(StringsKt.split(routeForPath, new String[]{"?"}, false, 0).get(0), params);
            // A route that yields no fragment keeps its place as null, so later fragments stay at
            // their button ids; switching to it throws in switchTab and leaves the current tab.
            this.fragments.add(tabFragment);
            index = nextIndex;
        }
        // Released after the loop, once every icon id has been read.
        tabIcons.recycle();
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).setOnCheckedChangeListener((group, checkedId) -> onTabChecked(this, group, checkedId));
        ((RadioGroup) findViewByIdCached(R.id.rg_tab)).check(0);
        // The listener is set before check(0), so that first check runs onTabChecked and shows tab
        // 0. Using the view lifecycle owner stops jump events once the view is destroyed.
        CMTabJumpEvent.observe(getViewLifecycleOwner(), tabIndex -> onTabJump(this, tabIndex));
    }
}
