/*
 * Shows a percentage loading overlay over an activity's content view, counts it up to 100 on the
 * main thread, then removes it and runs a callback. show() inflates a layout looked up by name,
 * applies the shared config, attaches the view and posts the first tick. The Handler then reposts
 * itself until progress reaches 100 and calls finishLoading. Duration and config are static, so
 * all instances share them, and they are set through the companion.
 */
package app.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.progress.LoadingManager.LoadingConfig;

import com.mm.pp.vv.ui.utils.ResUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingView {
    /**
     * Milliseconds for the full run; read on each tick, so a change takes effect mid-run.
     */
    private static int duration = 3000;
    /**
     * Null until a config is set; show() then skips all styling.
     */
    private static LoadingConfig sharedConfig;
    public static final LoadingCompanion companion = new LoadingCompanion(null);
    private AppCompatTextView titleText;
    private AppCompatTextView percentText;
    private ProgressBar progressBar;
    private View rootView;
    /**
     * Starts at zero and is not reset in show(); the first tick sets it to 1.
     */
    private int progress;
    /**
     * Replaced by the callback passed to show().
     */
    private Function0<Unit> onFinish = NoOpCallback.instance;

    private final Handler handler;
    private ViewGroup container;

    public LoadingView() {
        Looper mainLooper = Looper.getMainLooper();
        // Each tick advances the progress by one percent; the whole run takes "duration" milliseconds.
        this.handler = new Handler(mainLooper) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // 101 is the only message code the handler acts on; finishLoading removes any
                // pending messages of this code.
                if (msg.what == 101) {
                    LoadingView loadingView = LoadingView.this;
                    LoadingView.setProgress(loadingView, LoadingView.getProgress(loadingView) + 1);
                    if (LoadingView.getProgressBar(LoadingView.this) != null) {
                        ProgressBar progressBar = LoadingView.getProgressBar(LoadingView.this);
                        if (progressBar != null) {
                            progressBar.setProgress(LoadingView.getProgress(LoadingView.this));
                        }
                    }
                    if (LoadingView.getProgress(LoadingView.this) < 100) {
                        // With the default 3000 ms, each tick waits 30 ms, so 100 ticks take about
                        // 3 seconds; integer division means any duration under 100 posts the next
                        // tick with no delay.
                        sendEmptyMessageDelayed(101, LoadingView.getDuration() / 100);
                    } else {
                        // Runs once progress reaches 100; the percent label is still set to "100%"
                        // afterwards, on the view that was just detached.
                        LoadingView.finishLoadingOn(LoadingView.this, this);
                    }
                    TextView textView = LoadingView.getPercentText(LoadingView.this);
                    if (textView != null) {
                        textView.setText(LoadingView.getProgress(LoadingView.this) + "%");
                    }
                }
            }
        };
    }

    /**
     * Static bridge that lets the anonymous Handler call the private finishLoading.
     */
    public static final void finishLoadingOn(LoadingView loadingView, Handler handler) {
        loadingView.finishLoading(handler);
    }

    private final void finishLoading(Handler handler) {
        // Drops any queued tick so the count stops at 100.
        handler.removeMessages(101);
        View view = this.rootView;
        if (view != null) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        // The callback runs after the view has been removed from the container.
        this.onFinish.invoke();
    }

    public static final class LoadingCompanion {
        private LoadingCompanion() {
        }

        public LoadingCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setDuration(int mDuration) {
            LoadingView.setDuration(mDuration);
        }

        public final void setConfig(LoadingConfig loadingConfig) {
            Intrinsics.checkNotNullParameter(loadingConfig, "mUIHelper");
            LoadingView.setSharedConfig(loadingConfig);
        }
    }

    public static final int getDuration() {
        return duration;
    }

    public static final ProgressBar getProgressBar(LoadingView loadingView) {
        return loadingView.progressBar;
    }

    public static final void setSharedConfig(LoadingConfig loadingConfig) {
        sharedConfig = loadingConfig;
    }

    public static final void setProgress(LoadingView loadingView, int progress) {
        loadingView.progress = progress;
    }

    public static final int getProgress(LoadingView loadingView) {
        return loadingView.progress;
    }

    public static final AppCompatTextView getPercentText(LoadingView loadingView) {
        return loadingView.percentText;
    }

    public static final void setDuration(int duration) {
        LoadingView.duration = duration;
    }

    public final void show(Activity activity, Function0<Unit> proCallBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(proCallBack, "proCallBack");
        this.onFinish = proCallBack;
        // The overlay attaches to the activity's content frame.
        this.container = (ViewGroup) activity.findViewById(android.R.id.content);
        // Layout and view ids are resolved by name at run time through ResUtils; the view is
        // inflated without a parent and added below.
        this.rootView = LayoutInflater.from(activity).inflate(ResUtils.getLayoutId(activity, "progress_load"), null);
        this.titleText = rootView == null ? null : (AppCompatTextView) rootView.findViewById(ResUtils.getViewId(activity, "tvTitle"));
        this.percentText = rootView == null ? null : (AppCompatTextView) rootView.findViewById(ResUtils.getViewId(activity, "tvProNumb"));
        this.progressBar = rootView != null ? (ProgressBar) rootView.findViewById(ResUtils.getViewId(activity, "progressBar")) : null;
        if (sharedConfig != null) {
            LoadingConfig config = sharedConfig;
            if (config.getText() != null) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setText(config.getText());
                }
                TextView percentView = this.percentText;
                if (percentView != null) {
                    // Config text goes to both labels, but the first tick overwrites the percent
                    // label with "1%".
                    percentView.setText(config.getText());
                }
            }
            if (config.getTextColor() != 0) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setTextColor(config.getTextColor());
                }
                TextView percentView = this.percentText;
                if (percentView != null) {
                    percentView.setTextColor(config.getTextColor());
                }
            }
            // 0 means unset; sizes are pixel values, not sp.
            if (config.getTextSize() != 0.0f) {
                AppCompatTextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTextSize());
                }
                AppCompatTextView percentView = this.percentText;
                if (percentView != null) {
                    percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTextSize());
                }
            }
            if (config.getProgressDrawable() != 0) {
                ProgressBar progressBar = this.progressBar;
                if (progressBar != null) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, config.getProgressDrawable()));
                }
            }
        }
        ViewGroup removeFrom = this.container;
        if (removeFrom != null) {
            // Removing before adding does nothing for a view not in the container and keeps at
            // most one copy attached.
            removeFrom.removeView(this.rootView);
        }
        ViewGroup addTo = this.container;
        if (addTo != null) {
            addTo.addView(this.rootView);
        }
        // Starts the first tick at once; later ticks are posted from handleMessage.
        this.handler.sendEmptyMessage(101);
    }

}
