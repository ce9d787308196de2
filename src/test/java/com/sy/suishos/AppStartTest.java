/*
 * Robolectric tests of app start-up and the tab screen. launch resolves the package's launcher
 * intent, checks that it names SssIndexAct, sets the activity up, checks that a loading overlay is
 * the last content child, points ARouter's static context at the test application and idles the
 * main looper for five seconds. Each test starts through start, then clicks tabs, posts a jump
 * event or presses back, idling the looper before asserting. tearDown clears the intercepted tabs
 * and the back-intercept flag, static state that would otherwise leak into later tests.
 */
package com.sy.suishos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.TabIndexHolder;
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent;
import com.mm.pp.vv.ui.utils.data.TabInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as it starts: the launcher, its loading overlay and the tab screen. startsOnTheTabs is also the
 * README's start command: it prints the tabs and writes target/screenshot-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private ActivityController<SssIndexAct> controller;

    /** Starts the activity that the manifest's launcher intent names and lets the loading overlay finish. */
    public static ActivityController<SssIndexAct> launch() {
        // setPackage limits resolution to this app, so the assertion checks the manifest's own
        // launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sy.suishos");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SssIndexAct.class.getName(), info.activityInfo.name);
        ActivityController<SssIndexAct> controller = Robolectric.buildActivity(SssIndexAct.class, launcher).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The overlay sits as the last child of the content frame, over the tab screen; finding
        // tvProNumb inside it shows it is up.
        assertNotNull("the loading overlay shows over the tab screen as the app opens",
                content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tvProNumb));
        try {
            // ARouter starts once a JVM: routes opened without a context must start from this test's application.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            // The field is static, so it is set with a null target.
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // idleFor advances the paused main looper's clock and runs every task posted or delayed
        // within five seconds, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller;
    }

    private SssIndexAct start() {
        controller = launch();
        return controller.get();
    }

    private static RadioGroup tabs(SssIndexAct activity) {
        // The tab group's id comes from the app.king.king R class, not this package's R.
        return activity.findViewById(app.king.king.R.id.rg_tab);
    }

    @After
    public void tearDown() {
        // Both are static singletons; resetting them keeps one test's interceptions from changing
        // the next test's outcome.
        TabInterceptor.INSTANCE.getInterceptedTabs().clear();
        CMBaseFragment.Companion.setBackIntercepted(false);
    }

    @Test
    public void startsOnTheTabs() throws Exception {
        SssIndexAct activity = start();
        assertNull("the loading overlay is gone", activity.findViewById(R.id.tvProNumb));
        RadioGroup group = tabs(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((RadioButton) group.getChildAt(i)).getText().toString());
        }
        System.out.println("Tabs: " + String.join(" | ", names));
        assertEquals(List.of("首页", "识别", "收藏", "我的"), names);
        // The checked id is compared with a tab index, so these assertions hold only while the
        // radio buttons carry ids 0 to 3 matching their positions.
        assertEquals(0, group.getCheckedRadioButtonId());

        group.getChildAt(1).performClick();
        // The click's posted work runs only when the looper is idled, so this comes before reading
        // the new state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, group.getCheckedRadioButtonId());
        assertEquals(1, TabIndexHolder.INSTANCE.getIndex());
        // isShown is true only if the view and every ancestor are visible.
        assertTrue("the recognize screen shows", activity.findViewById(R.id.office_tab).isShown());

        View decor = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its size sizes the bitmap; NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolved against the test's working directory; if target does not exist,
        // FileOutputStream throws.
        File png = new File("target/screenshot-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void interceptedTabKeepsTheCurrentOne() {
        SssIndexAct activity = start();
        // Marks index 2 as intercepted; the click on it must leave tab 0 checked.
        TabInterceptor.INSTANCE.getInterceptedTabs().add(2);
        tabs(activity).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs(activity).getCheckedRadioButtonId());
    }

    @Test
    public void tabJumpEventSelectsTheTab() {
        SssIndexAct activity = start();
        // postValue delivers on the main looper, so the idle below is needed before the check.
        CMTabJumpEvent.postValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs(activity).getCheckedRadioButtonId());
    }

    @Test
    public void backAsksFirstThenGoesHome() {
        SssIndexAct activity = start();
        // The first press starts no activity; the second sends a HOME intent and leaves the
        // activity unfinished.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull("the first press only asks", shadowOf(activity).getNextStartedActivity());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        // With back intercepted the press is swallowed and the flag goes back to false, as the
        // last assertion checks.
        CMBaseFragment.Companion.setBackIntercepted(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull("an intercepted press is swallowed", shadowOf(activity).getNextStartedActivity());
        assertFalse(CMBaseFragment.Companion.isBackIntercepted());
    }
}
