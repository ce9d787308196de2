/*
 * Full-screen LED-style text display that reads its text, colours, size, scroll speed and mode
 * from intent extras. Mode 0 shows static text in tv, and any other mode shows the text in the
 * MarqueeTextView and starts it scrolling.
 */
package com.sy.suishos.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.pp.vv.ui.utils.SystemBarHelper;
import com.sy.suishos.R;
import com.sy.suishos.widget.MarqueeTextView;

/**
 * led详细活动：按传入的颜色、字号、速度展示文字
 *
 * @property textViewSpeed 滚动文本视图
 * @property textView 文本视图
 * @property immersionBar 沉浸式状态栏
 */
@Route(path = "/module_flavors/sss_led_detail")
public final class SssLedDetailActivity extends AppCompatActivity {

    private TextView textView;
    private MarqueeTextView textViewSpeed;
    private ImmersionBar immersionBar;


    /**
     * 初始化沉浸式状态栏
     *
     * @param isDarkFont 传给沉浸栏的深色开关
     */
    private final void initImmersionBar(boolean isDarkFont) {
        // 状态栏和导航栏的初始化
        immersionBar = ImmersionBar.with(this);

        immersionBar.statusBarDarkFont(isDarkFont, 0.3F);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.transparent);

        immersionBar.init();
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initImmersionBar(false);

        // These run after initImmersionBar, so their bar settings are applied last.
        SystemBarHelper.INSTANCE.setTransparentStatusBar(this);
        SystemBarHelper.INSTANCE.setTransparentNavigationBar(this);
        SystemBarHelper.INSTANCE.setStatusBarDarkMode(this, true);

        ARouter.getInstance().inject(this);
        this.setContentView(R.layout.sss_activity_led_detail);
        this.textViewSpeed = this.findViewById(R.id.tv_speed);
        String bgColor = this.getIntent().getStringExtra("bg_color");
        String textColor = this.getIntent().getStringExtra("tv_color");
        int size = this.getIntent().getIntExtra("tv_size", 0);
        // A missing speed defaults to 2, which setSpeed below receives as 3.
        int speed = this.getIntent().getIntExtra("tv_speed", 2);
        int type = this.getIntent().getIntExtra("tv_type", 0);
        String extraText = this.getIntent().getStringExtra("tv_text");
        // Only the text gets a default. Color.parseColor below throws on a null or unknown colour
        // string, so bg_color and tv_color must be valid.
        String displayText = extraText == null ? "" : extraText;

        if (type == 0) {
            // tv is looked up only in mode 0, so textView stays null in scrolling mode.
            this.textView = this.findViewById(R.id.tv);

            this.textView.setText(displayText);
            // Static text size is the size extra plus 100: the default 0 gives 100, and 10 gives
            // 110.
            this.textView.setTextSize((float)(size + 100));
            this.textView.setBackgroundColor(Color.parseColor(bgColor));
            this.textView.setTextColor(Color.parseColor(textColor));
        } else {
            this.textViewSpeed.setText(displayText);
            // Scrolling text grows twice as fast with the size extra: 0 gives 100, and 10 gives
            // 120.
            this.textViewSpeed.setTextSize((float)(size * 2 + 100));
            this.textViewSpeed.setBackgroundColor(Color.parseColor(bgColor));
            this.textViewSpeed.setTextColor(Color.parseColor(textColor));
            this.textViewSpeed.setSpeed((float)(1 + speed));
            // The marquee starts only after the text, size, colours and speed are all set.
            this.textViewSpeed.startMarquee();
        }

    }
}
