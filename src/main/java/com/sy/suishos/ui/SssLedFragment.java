/*
 * Builds a screen where the user types a message and picks a background color, a text color, a
 * text size, a scroll speed and a display mode, then opens another route that receives those
 * choices as extras. onCreateView inflates the binding. onViewCreated wires the listeners through
 * setupListeners, paints the two color swatches, primes the size bar and selects tab 0. Click
 * handlers and seek-bar callbacks write into the fragment's fields through static helpers, and
 * each color picker updates one field together with its swatch. onConfirmClick reads the fields as
 * they stand when it runs, so nothing is sent to the next screen until then. The binding exists
 * only from onCreateView to onDestroyView, and handlers that use it outside that window throw
 * UninitializedPropertyAccessException.
 */
package com.sy.suishos.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;
import com.sy.suishos.databinding.SssFragmentLedBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registers this fragment with ARouter under its own path; the detail screen it opens is reached
 * through a different path in onConfirmClick.
 */
@Route(path = "/module_flavors/sss_led")
public final class SssLedFragment extends CMBaseFragment {
    /**
     * Emptied by clearViewCache when the view is destroyed; the shown code never adds entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();// 视图缓存

    /**
     * Set in onCreateView and cleared in onDestroyView, so any read outside that span finds null
     * and takes the throwing branch.
     */
    private SssFragmentLedBinding binding;
    /**
     * Kept as a color string rather than a parsed int because it is passed on as a string extra,
     * and it is parsed only when a swatch is drawn.
     */
    private String bgColor = "#333333"; // 初始灰色
    private String textColor = "#ffffff"; // 初始白色
    /**
     * Holds raw seek-bar progress with no scaling; onViewCreated pushes it into the size bar, and
     * the bar's callback writes it back.
     */
    private int textSize = 20;
    /**
     * Changed only by the speed bar's callback, so it stays at this default if that bar is never
     * moved.
     */
    private int textSpeed = 8;
    private int textType;// 0:normal 1:gun

    /**
     * Static setters and getters take the fragment explicitly so the anonymous listeners and
     * picker callbacks can reach its private state.
     */
    public static void setTextSpeed(SssLedFragment fragment, int value) {
        fragment.textSpeed = value;
    }

    public static void setTextSize(SssLedFragment fragment, int value) {
        fragment.textSize = value;
    }

    public static SssFragmentLedBinding getBinding(SssLedFragment fragment) {
        return fragment.binding;
    }

    /**
     * Reads the dp_22 dimension as whole pixels, so the oval's intrinsic size follows screen
     * density; requireActivity throws if the fragment is no longer attached.
     */
    private Drawable createCircleDrawable(int color) {
        int size = requireActivity().getResources().getDimensionPixelSize(R.dimen.dp_22);
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }

    /**
     * Handler for tvNormal. It sets textType to 0 through selectTab and restyles both tabs.
     */
    private static void onNormalClick(SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(0);
    }

    private void resetState() {
    }


    /**
     * Opens the picker seeded with the current bgColor and a title string; it is shown on the
     * child fragment manager so its lifetime is tied to this fragment.
     */
    private static void onBgColorClick(final SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(fragment.bgColor, "背景颜色");
        dialog.setOnColorSelected(new Function1<String, Unit>() {
            public Unit invoke(String color) {
                onColorPicked(color);
                return Unit.INSTANCE;
            }

            public final void onColorPicked(String color) {
                SssFragmentLedBinding binding;
                // A null result leaves both the field and the swatch as they were.
                if (color != null) {
                    // The field is written before the swatch is redrawn, so the value sent on
                    // confirm matches the last non-null pick even if the swatch is not yet
                    // updated.
                    SssLedFragment.setBgColor(fragment, color);
                    binding = SssLedFragment.getBinding(fragment);
                    if (binding != null) {
                        binding.ivBallBg.setBackground(SssLedFragment.createColorDrawable(fragment, Color.parseColor(color)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        });
        dialog.show(fragment.getChildFragmentManager(), null);
    }

    /**
     * Validates the input, then forwards the current field values. For example, typing "Hi" with
     * nothing else changed sends tv_text "Hi", bg_color "#333333", tv_color "#ffffff", tv_size 20,
     * tv_speed 8 and tv_type 0.
     */
    private static void onConfirmClick(SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SssFragmentLedBinding inputBinding = fragment.binding;
        if (inputBinding != null) {
            // ARouter's TextUtils.isEmpty checks only for null or zero length, so text made of
            // spaces alone passes this check.
            if (TextUtils.isEmpty(inputBinding.viewEd.getText().toString())) {
                Toast.makeText(fragment.requireActivity(), "请输入内容", Toast.LENGTH_LONG).show();
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/module_flavors/sss_led_detail");
            SssFragmentLedBinding textBinding = fragment.binding;
            if (textBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The extra keys must match the ones the detail screen reads. navigation() starts the
            // target using the route's default context.
            postcard.withString("tv_text", textBinding.viewEd.getText().toString()).withString("bg_color", fragment.bgColor)
                    .withString("tv_color", fragment.textColor).withInt("tv_size", fragment.textSize)
                    .withInt("tv_speed", fragment.textSpeed).withInt("tv_type", fragment.textType).navigation();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * textType is stored before any view is touched. Any non-zero index styles the tvGun tab, but
     * the raw index is still what is saved and sent.
     */
    private void selectTab(int index) {
        SssFragmentLedBinding selectedBinding;
        SssFragmentLedBinding unselectedBinding;
        SssFragmentLedBinding layoutBinding;
        AppCompatTextView selectedTab;
        AppCompatTextView unselectedTab;
        this.textType = index;
        if (index == 0) {
            selectedBinding = this.binding;
            if (selectedBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            selectedTab = selectedBinding.tvNormal;
        } else {
            selectedBinding = this.binding;
            if (selectedBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            selectedTab = selectedBinding.tvGun;
        }
        Intrinsics.checkNotNullExpressionValue(selectedTab, "if (index == 0) {\n      …  binding.tvGun\n        }");
        if (index == 0) {
            unselectedBinding = this.binding;
            if (unselectedBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            unselectedTab = unselectedBinding.tvGun;
        } else {
            unselectedBinding = this.binding;
            if (unselectedBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            unselectedTab = unselectedBinding.tvNormal;
        }
        Intrinsics.checkNotNullExpressionValue(unselectedTab, "if (index == 0) {\n      …inding.tvNormal\n        }");

        // Example for index 1: tvGun gets the rounded dark background and white text, tvNormal
        // gets a transparent background and dark text, and view4 becomes visible.
        selectedTab.setBackgroundResource(R.drawable.shape_333333_r20);
        selectedTab.setTextColor(Color.parseColor("#FFFFFF"));

        unselectedTab.setBackgroundResource(R.color.transparent);
        unselectedTab.setTextColor(Color.parseColor("#333333"));
        layoutBinding = this.binding;
        if (layoutBinding != null) {
            // The extra settings panel shows only on tab 1.
            layoutBinding.view4.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Each setOnClickListener or setOnSeekBarChangeListener call replaces the previous listener,
     * so calling this twice, as onViewCreated and initView can, leaves one listener per view.
     */
    private void setupListeners() {
        SssFragmentLedBinding backBinding = this.binding;
        if (backBinding != null) {
            // Each listener calls a static handler with the enclosing instance, which keeps the
            // handlers free of captured views.
            backBinding.backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SssLedFragment.onBackClick(SssLedFragment.this, view);
                }
            });

            SssFragmentLedBinding normalBinding = this.binding;
            if (normalBinding != null) {
                normalBinding.tvNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SssLedFragment.onNormalClick(SssLedFragment.this, view);
                    }
                });

                SssFragmentLedBinding gunBinding = this.binding;
                if (gunBinding != null) {
                    gunBinding.tvGun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            SssLedFragment.onGunClick(SssLedFragment.this, view);
                        }
                    });

                    SssFragmentLedBinding okBinding = this.binding;
                    if (okBinding != null) {
                        okBinding.tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                SssLedFragment.onConfirmClick(SssLedFragment.this, view);
                            }
                        });

                        SssFragmentLedBinding bgColorBinding = this.binding;
                        if (bgColorBinding != null) {
                            bgColorBinding.tvBgColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    SssLedFragment.onBgColorClick(SssLedFragment.this, view);
                                }
                            });

                            SssFragmentLedBinding textColorBinding = this.binding;
                            if (textColorBinding != null) {
                                textColorBinding.tvTxtColor.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        SssLedFragment.onTextColorClick(SssLedFragment.this, view);
                                    }
                                });

                                SssFragmentLedBinding sizeBinding = this.binding;
                                if (sizeBinding != null) {
                                    // Progress is copied straight into textSize whether or not the
                                    // change came from the user, so the programmatic setProgress
                                    // in onViewCreated also passes through here.
                                    sizeBinding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                            SssLedFragment.setTextSize(SssLedFragment.this, progress);
                                            Log.e("LedFragment", "seekbar  onProgressChanged:   " + progress + " ");
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {
                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {
                                        }
                                    });

                                    SssFragmentLedBinding speedBinding = this.binding;
                                    if (speedBinding != null) {
                                        // Same wiring as the size bar, but it writes textSpeed
                                        // instead.
                                        speedBinding.seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                            @Override
                                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                SssLedFragment.setTextSpeed(SssLedFragment.this, progress);
                                                Log.e("LedFragment", "seekbar_speed  onProgressChanged:   " + progress + " ");
                                            }

                                            @Override
                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                            }

                                            @Override
                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                            }
                                        });
                                        // Success leaves here; each null check in the nested
                                        // branches falls through to its matching throw below.
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public static void setBgColor(SssLedFragment fragment, String value) {
        fragment.bgColor = value;
    }

    /**
     * Handler for tvGun. It sets textType to 1 and shows the extra settings panel.
     */
    private static void onGunClick(SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(1);
    }

    private static void onBackClick(SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Back goes through the base fragment's router rather than the activity's back stack.
        fragment.getRouter().back();
    }

    /**
     * Same flow as the background picker, but updates textColor and the ivTxtBg swatch.
     */
    private static void onTextColorClick(final SssLedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final ColorSelectDialog dialog = ColorSelectDialog.Companion.newInstance(fragment.textColor, "字幕颜色");
        dialog.setOnColorSelected(new Function1<String, Unit>() {
            public Unit invoke(String color) {
                onColorPicked(color);
                return Unit.INSTANCE;
            }

            public final void onColorPicked(String color) {
                SssFragmentLedBinding binding;
                if (color != null) {
                    SssLedFragment.setTextColor(fragment, color);
                    binding = SssLedFragment.getBinding(fragment);
                    if (binding != null) {
                        binding.ivTxtBg.setBackground(SssLedFragment.createColorDrawable(fragment, Color.parseColor(color)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        });
        dialog.show(fragment.getChildFragmentManager(), null);
    }

    /**
     * Public static bridge so the picker callbacks can build the same sized oval swatch as
     * onViewCreated.
     */
    public static Drawable createColorDrawable(SssLedFragment fragment, int color) {
        return fragment.createCircleDrawable(color);
    }

    public static void setTextColor(SssLedFragment fragment, String value) {
        fragment.textColor = value;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        SssFragmentLedBinding createdBinding = SssFragmentLedBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(createdBinding, "it");
        // The binding is stored before the root is returned so that onViewCreated and
        // setupListeners find it non-null.
        this.binding = createdBinding;
        return createdBinding.getRoot();
    }

    /**
     * Clears the cache and lets go of the destroyed view's binding.
     */
    @Override
    public void onDestroyView() {
        // Only after this the binding is dropped, and later clicks or picker results that reach
        // the binding throw instead of touching a stale view tree.
        super.onDestroyView();
        clearViewCache();
        this.binding = null;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before setProgress below, so the size bar's callback also fires
        // for that call whenever the progress actually changes. If the bar's range clamps 20,
        // textSize takes the clamped value.
        setupListeners();

        SssFragmentLedBinding bgBinding = this.binding;
        if (bgBinding != null) {
            // Swatches are painted from the current field values, so picks made before the view
            // was recreated still show.
            bgBinding.ivBallBg.setBackground(createCircleDrawable(Color.parseColor(this.bgColor)));

            SssFragmentLedBinding textColorBinding = this.binding;
            if (textColorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            textColorBinding.ivTxtBg.setBackground(createCircleDrawable(Color.parseColor(this.textColor)));

            SssFragmentLedBinding seekBarBinding = this.binding;
            if (seekBarBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Only the size bar is primed from the field; seekbarSpeed keeps its layout progress,
            // and textSpeed stays 8 until the user moves it.
            seekBarBinding.seekbar.setProgress(this.textSize);

            // Starts on the normal tab, which also resets textType to 0 and hides view4
            // whenever the view is recreated.
            selectTab(0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so the map holds no views from the destroyed hierarchy.
        this.viewCache.clear();
    }

    // 重新绑定点击和拖动事件
    @Override
    public void initView() {
        // Calls resetState and then reattaches the listeners to the current binding; it throws if
        // no binding exists yet.
        super.initView();
        resetState();
        setupListeners();
    }

    /**
     * Fragments need a public no-argument constructor so the framework and the router can create
     * or recreate them; all state begins at the field defaults.
     */
    public SssLedFragment() {
    }
}
