// Stand-in for PictureSelector's PictureCustomDialog (com.luck.picture.lib, not served by any
// registry): a dialog showing the layout it is given (the app passes picture_wind_base_dialog, which
// ships with this stand-in in stubs/res).
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
