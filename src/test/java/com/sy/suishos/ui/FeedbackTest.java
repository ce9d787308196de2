package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.xinliuji.network.xlj.vm.CMFeedbackViewModel;
import com.mm.pp.vv.ui.utils.RouterUtils;
import com.mm.pp.vv.ui.utils.StorageUtils;
import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssIndexAct;
import com.sy.suishos.network.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Feedback by its route, as the Me tab's entry opens it: submit, the record list and one record, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private SssIndexAct activity;

    @Before
    public void setUp() {
        // Started for each test and stopped in tearDown, so records submitted in one test are not
        // listed in another.
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    private void openFeedback(boolean loggedIn) {
        activity = AppStartTest.launch().get();
        // commit() writes synchronously, so the token is stored before navigate builds the page;
        // an empty string is the logged-out case, which hides the record entry.
        StorageUtils.INSTANCE.getDefault().edit().putString("token", loggedIn ? "token-1" : "").commit();
        new RouterUtils(activity).navigate("/module_king/feedback", null, null, false, false);
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, such as fragment transactions
        // and click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the answer of the stand-in has been shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("the answer was shown", shown.getAsBoolean());
    }

    private static void waitForToast() throws InterruptedException {
        // Callers reset ShadowToast first, so any non-null text here is a toast raised after that
        // reset.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private View top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The fragment added last is the page on top; requireView throws if that fragment has no
        // view yet.
        return fragments.get(fragments.size() - 1).requireView();
    }

    private void tap(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    private void submit(String text, String mobile) throws InterruptedException {
        ((EditText) top().findViewById(R.id.edit_suggest)).setText(text);
        ((EditText) top().findViewById(R.id.edit_mobile)).setText(mobile);
        // Cleared right before the tap so that a toast left by an earlier submit cannot end
        // waitForToast early.
        ShadowToast.reset();
        tap(R.id.tv_submit);
        waitForToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyTextIsRefusedAndTheCounterCounts() {
        openFeedback(false);
        // With nothing typed, the refusal shows without any waiting, since tap already idled the
        // looper.
        tap(R.id.tv_submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) top().findViewById(R.id.edit_suggest)).setText("好用");
        // The counter shows typed characters over 300, so the two characters typed give 2/300.
        assertEquals("2/300", text(top(), R.id.tv_count));
    }

    @Test
    public void withoutATokenTheRecordEntryIsHidden() {
        openFeedback(false);
        assertEquals(View.GONE, top().findViewById(R.id.tv_record).getVisibility());
    }

    @Test
    public void submittedFeedbackIsListedNewestFirstAndOpens() throws InterruptedException {
        openFeedback(true);
        submit("扫码很快", "13800000000");
        assertEquals("感谢您的反馈，我们会尽快处理~", ShadowToast.getTextOfLatestToast());
        // Opens the page again for a second submission, this time with an empty mobile field.
        new RouterUtils(activity).navigate("/module_king/feedback", null, null, false, false);
        idle();
        submit("希望支持更多格式", "");
        assertEquals("感谢您的反馈，我们会尽快处理~", ShadowToast.getTextOfLatestToast());

        new RouterUtils(activity).navigate("/module_king/feedback", null, null, false, false);
        idle();
        // With a token set the record entry is visible, the counterpart of the logged-out test.
        assertEquals(View.VISIBLE, top().findViewById(R.id.tv_record).getVisibility());
        tap(R.id.tv_record);
        RecyclerView list = top().findViewById(R.id.rvRecords);
        // The list loads asynchronously, so it is awaited at two or more rows; the exact count is
        // checked after layout.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Until it is measured and laid out, the RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition returns null; an unspecified measure and a 1000 by 2000
        // pixel frame leave room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 holds the second submission, so the newest record is listed first.
        assertEquals("希望支持更多格式", text(newest, R.id.tvContent));
        // The time text must have the form yyyy-MM-dd HH:mm:ss, with every field zero-padded.
        assertTrue(text(newest, R.id.tvTime).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("扫码很快", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvContent));

        newest.performClick();
        idle();
        assertEquals("希望支持更多格式", text(top(), R.id.tvContent));
        // This record was sent with an empty mobile, so its detail hides the mobile row, while the
        // older record shows the number.
        assertEquals(View.GONE, top().findViewById(R.id.llMobile).getVisibility());
        // Back returns to the same records page, so the list and holders captured above are still
        // the ones shown.
        tap(R.id.ivBack);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("扫码很快", text(top(), R.id.tvContent));
        assertEquals("13800000000", text(top(), R.id.tvMobile));
    }

    @Test
    public void aLaterEmptyLoadEmptiesTheList() throws InterruptedException {
        openFeedback(true);
        submit("扫码很快", "");
        new RouterUtils(activity).navigate("/module_king/feedback", null, null, false, false);
        idle();
        tap(R.id.tv_record);
        // The records fragment is kept so its ViewModel can be asked for a reload;
        // ViewModelProvider scoped to that fragment returns the instance the page already
        // observes.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment records = fragments.get(fragments.size() - 1);
        RecyclerView list = top().findViewById(R.id.rvRecords);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, top().findViewById(R.id.llEmpty).getVisibility());

        // The restarted stand-in holds no records, so the next load of the list is empty.
        ApiStandIn.stop();
        ApiStandIn.start();
        // Reloads directly instead of reopening the page, so the same list view has to update in
        // place.
        new ViewModelProvider(records).get(CMFeedbackViewModel.class).getFeedBackList();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The empty layout, hidden while a row showed, appears once the list reaches zero rows.
        assertEquals(View.VISIBLE, top().findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void aServerErrorShowsItsMessage() throws InterruptedException {
        openFeedback(false);
        submit("   ", "");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
