// Stand-in for the picture picker's com.luck.picture.lib.dialog.PictureCustomDialog (the picker library is not
// served by any registry): a plain dialog showing the given layout, whose views are there right after construction.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

public class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context, int layoutRes) {
        super(context);
        setContentView(layoutRes);
    }
}
