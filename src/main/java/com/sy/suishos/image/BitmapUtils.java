package com.sy.suishos.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's bitmap helper: pictures to and from base64 text, and saving a picture to the app's
 * pictures folder and to the system gallery.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap as PNG, base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the same pixels always give the
        // same bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, with no line break every 76 characters, so it can go
        // into JSON or a request as it is.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        // DEFAULT also accepts wrapped text. Bytes BitmapFactory cannot read as an image give
        // null, not an exception.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bytes of the image file at path, base64 without line breaks. */
    public static String encodeImageToBase64(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is held in memory; the base64 text is about four thirds of its size,
            // e.g. 3000 bytes give 4000 characters.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing or unreadable file becomes an unchecked exception, so callers need not
            // catch IOException.
            throw new IllegalArgumentException("cannot read " + path, e);
        }
    }

    /** Writes the bitmap as a PNG into the app's pictures folder and returns the file. */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // The app's own folder on external storage: it needs no storage permission and is removed
        // with the app.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Named after the current millisecond; two saves in the same millisecond write to the same
        // file, and the second replaces the first.
        File file = new File(dir, "qr_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        return file;
    }

    /** Adds the bitmap to the system gallery (MediaStore images, under Pictures) and returns its uri. */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qr_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android 10; on older versions the image goes to the
        // provider's default folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Null when the provider refuses the new row; nothing is written then.
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Without a stream nothing is written, but the uri of the new entry is still returned.
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + uri, e);
        }
        return uri;
    }
}
