// Stand-in for PictureSelector's OnResultCallbackListener (com.luck.picture.lib, not served by any
// registry): how a pick comes back.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    /** The picked items, in the order picked. */
    void onResult(List<T> result);

    /** The picker was left without a pick. */
    void onCancel();
}
