/*
 * Keeps a list of favourite QR entities as a JSON array in a file in the app's internal files
 * directory. loadList reads and parses the whole file on each call; addCollect and removeEntity
 * load the list, change it and pass it to save, which rewrites the file and posts the new list on
 * the LiveEventBus channel named by EVENT. The public methods synchronize on the single instance,
 * so one call's load, change and save are not interleaved with another's in this process. Read,
 * parse or write failures surface as IllegalStateException.
 */
package com.sy.suishos.image;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sy.suishos.entity.SssQRCollectEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The favourite QR codes, newest first, kept as JSON in the app's files so they outlive the
 * process. Every change posts the new list as the "qrCollect" event.
 */
public final class QrCollectStore {
    /**
     * The only instance, since the constructor is private; its monitor is the lock the
     * synchronized methods share.
     */
    public static final QrCollectStore instance = new QrCollectStore();

    private static final String FILE_NAME = "qr_collect.json";
    private static final String EVENT = "qrCollect";

    private QrCollectStore() {
    }

    public synchronized List<SssQRCollectEntity> loadList(Context context) {
        List<SssQRCollectEntity> list = new ArrayList<>();
        File file = file(context);
        if (!file.exists()) {
            return list;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() and the loop reads until it is full or the
            // stream ends; read counts the bytes that arrived, so only those are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                // Each element must hold collectTime as a long and qrBitmapBase64 as a string;
                // getLong or getString throws JSONException when one is missing, which fails the
                // whole load.
                JSONObject item = array.getJSONObject(i);
                list.add(new SssQRCollectEntity(item.getLong("collectTime"), item.getString("qrBitmapBase64")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return list;
    }

    public synchronized void addCollect(Context context, SssQRCollectEntity entity) {
        List<SssQRCollectEntity> list = loadList(context);
        // Inserting at index 0 keeps the newest entry first.
        list.add(0, entity);
        save(context, list);
    }

    public synchronized void removeEntity(Context context, SssQRCollectEntity entity) {
        List<SssQRCollectEntity> list = loadList(context);
        // The list holds freshly parsed objects, not the caller's, so remove depends on
        // SssQRCollectEntity.equals; when nothing equals entity the file is rewritten unchanged
        // and the event still fires.
        list.remove(entity);
        save(context, list);
    }

    private void save(Context context, List<SssQRCollectEntity> list) {
        JSONArray array = new JSONArray();
        try {
            for (SssQRCollectEntity entity : list) {
                array.put(new JSONObject().put("collectTime", entity.getCollectTime())
                        .put("qrBitmapBase64", entity.getQrBitmapBase64()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        File file = file(context);
        // FileOutputStream truncates the file, so the saved list fully replaces the old content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        // Posted only after the write succeeds, carrying the list as saved; a failed write throws
        // before any event.
        LiveEventBus.get(EVENT).post(list);
    }

    private static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
