/*
 * Shows a dialog that lets the user pick a color with three seek bars or by typing a hex string,
 * previews it as a tinted icon, and hands the chosen string to a callback on OK.
 * Companion.newInstance puts the first color and the title into the arguments. onViewCreated reads
 * and checks them, stores the color, attaches the listeners and then calls updateViews. The string
 * color is the one piece of shared state: each bar move or valid text edit rewrites it and calls
 * updateViews, which pushes it back into the text field, the icon and all three bars. Equality
 * checks in the listeners stop that push from starting another update.
 */
package com.sy.suishos.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;

import com.sy.suishos.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class ColorSelectDialog extends DialogFragment {


    /**
     * Current color string; updateViews reads its last six characters as RR GG BB, so it must be
     * '#' followed by six or eight hex digits before any refresh.
     */
    private String color = "";
    /**
     * Two-digit hex of each channel as last applied; the seek bar listeners compare new progress
     * against these to tell a real move from an echo of updateViews.
     */
    private String redHex = "00";
    private String greenHex = "00";
    private String blueHex = "00";

    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private EditText editText;
    private AppCompatTextView okView;
    private AppCompatTextView cancelView;

    private AppCompatImageView colorIcon;


    /**
     * Kept only in this field, not in the arguments bundle, so a dialog that the fragment manager
     * recreates starts with no callback until setOnColorSelected is called again.
     */
    private Function1<? super String, Unit> onColorSelected;


    public static final Companion Companion = new Companion(null);


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false leaves attaching the view to the fragment machinery.
        return inflater.inflate(R.layout.sss_dialog_color_select, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window as wide as the screen, lets its height follow the content, and replaces
        // the window background with a transparent one so only the layout's own background shows.
        final var screenWidth = getResources().getDisplayMetrics().widthPixels;
        final var dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = screenWidth;
                params.gravity = Gravity.CENTER;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle and a missing key both fall back to #000000; a value that is
        // present but malformed is replaced by the isValidColor check below.
        var color = "";
        var args = getArguments();
        if (args != null) {

            color = args.getString("color_value");
            if (color == null) {
                color = "#000000";
            }
        } else {
            color = "#000000";
        }
        // Heading used when no color_title argument was given.
        var title = "背景颜色";
        var args2 = getArguments();
        if (args2 != null) {
            title = args2.getString("color_title");

            if (title == null) {
                title = "背景颜色";
            }

        }
        AppCompatTextView textView = view.findViewById(R.id.tv_title);
        textView.setText(title);
        // Only a string that isValidColor accepts may reach color, because updateViews runs
        // parseColor and fixed substrings on it; a value such as "red" would make substring throw,
        // so it becomes #000000.
        this.color = isValidColor(color) ? color : "#000000";
        final var dialog = getDialog();
        if (dialog != null) {
            // onStart runs after this and sets touch-outside cancelling back to true, so that is
            // the setting in effect while the dialog is shown.
            dialog.setCanceledOnTouchOutside(false);
        }
        setCancelable(true);


        colorIcon = view.findViewById(R.id.iv_color_icon);
        redSeekBar = view.findViewById(R.id.seekbar_speed_r);
        greenSeekBar = view.findViewById(R.id.seekbar_speed_g);

        blueSeekBar = view.findViewById(R.id.seekbar_speed_b);
        editText = view.findViewById(R.id.view_ed);

        cancelView = view.findViewById(R.id.tv_cancle);

        okView = view.findViewById(R.id.tv_ok);


        // The listeners are attached before updateViews, so its setText and setProgress calls
        // already go through them and depend on their equality guards.
        setupListeners();
        updateViews();
    }


    /**
     * Passes the current color string, which may be a typed 8-digit form, to the callback
     * and then closes the dialog; with no callback set it just closes.
     */
    private static void onOkClick(@NonNull ColorSelectDialog dialog, View view) {

        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (dialog.onColorSelected != null) {
            dialog.onColorSelected.invoke(dialog.color);
        }
        dialog.dismiss();
    }

    private static void onCancelClick(@NonNull ColorSelectDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        dialog.dismiss();
    }

    public final void setOnColorSelected(
            @Nullable Function1<? super String, Unit> callback
    ) {
        onColorSelected = callback;
    }

    /**
     * Accepts the #RRGGBB and #AARRGGBB forms, the only ones that updateViews and the LED screen's
     * parseColor read.
     */
    public final boolean isValidColor(@NonNull String colorStr) {
        Intrinsics.checkNotNullParameter(colorStr, "colorStr");
        // For example, "#1A2B3C" and "#FF1A2B3C" match, but "#1A2B3" and "1A2B3C" fail because the
        // anchors require the whole string, including the leading #.
        final var colorPattern = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$";
        final var pattern = new Regex(colorPattern);
        return pattern.matches(colorStr);
    }


    // Seek bar listener that only needs the progress callback.
    public  interface ColorSeekListener extends SeekBar.OnSeekBarChangeListener{
        @Override
        public  default void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public  default void onStopTrackingTouch( SeekBar seekBar) {
        }
    }


    private void setupListeners() {


        redSeekBar.setOnSeekBarChangeListener(new ColorSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For example, progress 10 gives "a", padded to "0a". If this equals the stored
                // red hex, the call came from updateViews setting the bar to the value it just
                // read, so returning here avoids rebuilding color and recursing.
                String redHex = padHex(Integer.toHexString(progress));
                if (redHex.equals(getRedHex(ColorSelectDialog.this))) {
                    return;
                }

                setRedHex(ColorSelectDialog.this,redHex);
                // Rebuilding from the three stored channels always gives the six-digit form, so
                // the alpha digits of a typed #AARRGGBB are dropped as soon as a bar changes
                // color.
                setColor(ColorSelectDialog.this,"#" + getRedHex(ColorSelectDialog.this) + getGreenHex(ColorSelectDialog.this) + getBlueHex(ColorSelectDialog.this));
                Log.e("LedFragment", "mLastProgressR : mTextColor  " + getColor(ColorSelectDialog.this) + "   ");
                refreshViews(ColorSelectDialog.this);
            }


        });
        greenSeekBar.setOnSeekBarChangeListener(new ColorSeekListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same echo guard as the red bar, applied to the green channel.
                String greenHex = padHex(Integer.toHexString(progress));
                if (greenHex.equals(getGreenHex(ColorSelectDialog.this))) {
                    return;
                }

                setGreenHex(ColorSelectDialog.this,greenHex);

                setColor(ColorSelectDialog.this,"#" + getRedHex(ColorSelectDialog.this) + getGreenHex(ColorSelectDialog.this) + getBlueHex(ColorSelectDialog.this));
                Log.e("LedFragment", "mLastProgressG : mTextColor  " + getColor(ColorSelectDialog.this) + "   ");
                refreshViews(ColorSelectDialog.this);
            }


        });
        blueSeekBar.setOnSeekBarChangeListener(new ColorSeekListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same echo guard, applied to the blue channel.
                String blueHex = padHex(Integer.toHexString(progress));
                if (blueHex.equals(getBlueHex(ColorSelectDialog.this))) {
                    return;
                }

                setBlueHex(ColorSelectDialog.this,blueHex);
                setColor(ColorSelectDialog.this,"#" + getRedHex(ColorSelectDialog.this) + getGreenHex(ColorSelectDialog.this) + getBlueHex(ColorSelectDialog.this));
                Log.e("LedFragment", "onProgressChanged : mTextColor  " + getColor(ColorSelectDialog.this) + "   ");
                refreshViews(ColorSelectDialog.this);

            }



        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Log.e("LedFragment", "onTextChanged :   " + text + " ");

            }

            @Override
            public void afterTextChanged(Editable text) {

                // Only a complete, valid color that differs from color is applied. Partial typing
                // such as "#12" is ignored, and the setText made by updateViews, whose text
                // already equals color, does not cause a second refresh.
                if (text != null && isValidColor(text.toString()) && !getColor(ColorSelectDialog.this).equals(text.toString())) {
                    setColor(ColorSelectDialog.this,text.toString());
                    refreshViews(ColorSelectDialog.this);

                }


                Log.e("LedFragment", "seekbar_speed  afterTextChanged:   " + text + " ");

            }
        });
        okView.setOnClickListener((view) -> onOkClick(ColorSelectDialog.this, view));

        cancelView.setOnClickListener((view) -> onCancelClick(ColorSelectDialog.this, view));
    }


    // Pads a single hex digit to two characters.
    private String padHex(String hex) {
        // Integer.toHexString adds no leading zero, so 0 to 15 give a single digit; for example,
        // "f" becomes "0f". Longer strings pass through unchanged.
        return hex.length() == 1 ? "0" + hex : hex;
    }

    /**
     * Re-syncs the text field, the tinted icon and all three seek bars from color. The bars take
     * its last six digits, so "#AARRGGBB" is read as RR GG BB.
     */
    private void updateViews() {
        // Setting the text fires afterTextChanged, where the comparison with color ends the echo.
        editText.setText(color);
        // The icon's drawable is wrapped so that setTint applies through DrawableCompat, and the
        // tinted result is set back on the view.
        Drawable drawable = DrawableCompat.wrap(colorIcon.getDrawable());
        Intrinsics.checkNotNullExpressionValue(drawable, "wrap(ori)");
        DrawableCompat.setTint(drawable, Color.parseColor(color));
        colorIcon.setImageDrawable(drawable);
        // For example, "#80FF0010" has length 9, so rgbStart is 3, giving "FF", "00", "10" and
        // progress 255, 0, 16. For "#FF0010", rgbStart is 1.
        int rgbStart = color.length() - 6;
        redHex = color.substring(rgbStart, rgbStart + 2);
        greenHex = color.substring(rgbStart + 2, rgbStart + 4);
        blueHex = color.substring(rgbStart + 4);
        int redProgress = Integer.parseInt(redHex, 16);
        int greenProgress = Integer.parseInt(greenHex, 16);
        int blueProgress = Integer.parseInt(blueHex, 16);
        // setProgress calls a bar's listener only when the value changes. The hex fields were
        // assigned above, so the listener compares against the values just read from color.
        redSeekBar.setProgress(redProgress);
        greenSeekBar.setProgress(greenProgress);
        blueSeekBar.setProgress(blueProgress);

    }

    public void clearViewCache() {
        // Emptied when the view is destroyed, so the map holds no views past the view's life.
        viewCache.clear();
    }

    @NonNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * These static accessors let the anonymous listener classes read and write the dialog's
     * private fields through an explicit instance.
     */
    public static final String getRedHex(@NonNull ColorSelectDialog dialog) {
        return dialog.redHex;
    }

    public static final void setRedHex(@NonNull ColorSelectDialog dialog, String value) {
        dialog.redHex = value;
    }

    public static final String getGreenHex(@NonNull ColorSelectDialog dialog) {
        return dialog.greenHex;
    }

    public static final void setGreenHex(@NonNull ColorSelectDialog dialog, String value) {
        dialog.greenHex = value;
    }

    public static final String getBlueHex(@NonNull ColorSelectDialog dialog) {
        return dialog.blueHex;
    }

    public static final void setBlueHex(@NonNull ColorSelectDialog dialog, String value) {
        dialog.blueHex = value;
    }

    public static final String getColor(@NonNull ColorSelectDialog dialog) {
        return dialog.color;
    }

    public static final void setColor(@NonNull ColorSelectDialog dialog, String value) {
        dialog.color = value;
    }

    /**
     * Lets the listeners rerun updateViews after changing color.
     */
    public static final void refreshViews(@NonNull ColorSelectDialog dialog) {
        dialog.updateViews();
    }

    public static final String  padHexFor(@NonNull ColorSelectDialog dialog,String hex) {
        return dialog.padHex(hex);
    }


    /**
     * Holds the factory method; the static Companion field is built through the marker
     * constructor, passing null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The color argument is stored as the initial color; title becomes the dialog heading.
         */
        public final ColorSelectDialog newInstance(@NonNull String color, @NonNull String title) {
            // Both values go into the arguments bundle under the keys onViewCreated reads, so they
            // are there again if the fragment is recreated from its arguments. The color is not
            // checked here; onViewCreated checks it.
            Intrinsics.checkNotNullParameter(color, "type");
            Intrinsics.checkNotNullParameter(title, "title");
            var dialog = new ColorSelectDialog();
            var args = new Bundle();
            args.putString("color_value", color);
            args.putString("color_title", title);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
