// Part of the stand-in for PictureSelector (com.luck.picture.lib, not served by any registry): a
// headless fragment that runs the system's content picker (ACTION_GET_CONTENT) for a
// PictureSelectionModel, writes compressed copies to the cache dir and reports to its listener.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PictureSelectorHost extends Fragment {
    static final String TAG = "PictureSelectorHost";

    PictureSelectionModel model;
    OnResultCallbackListener<LocalMedia> listener;

    private final ActivityResultLauncher<String> pickOne = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> deliver(uri == null ? Collections.emptyList() : Collections.singletonList(uri)));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pickOne.launch("image/*");
        }
    }

    private void deliver(List<Uri> uris) {
        Context context = requireContext();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (uris.isEmpty()) {
            listener.onCancel();
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            result.add(new LocalMedia(model.compress ? compress(context, uri) : null));
        }
        listener.onResult(result);
    }

    /** A JPEG copy of the image in the cache dir, or null when it cannot be read as an image. */
    private static String compress(Context context, Uri uri) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "picture_compress_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
