// Stand-in for Tuya's LocalPhotoOrVideoPresenter: the pictures and videos a camera saved on the phone (the app's
// files/Camera/<devId> folder), newest first; deleting removes the selected files.
package com.tuya.smart.ipc.localphotovideo.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalPhotoOrVideoPresenter {
    private final ILocalPhotoOrVideoView view;
    private final File folder;
    private final List<MediaBean> media = new ArrayList<>();

    public LocalPhotoOrVideoPresenter(Context context, ILocalPhotoOrVideoView view, String devId) {
        this.view = view;
        folder = new File(context.getExternalFilesDir(null), "Camera/" + devId);
        update();
    }

    public void update() {
        new Handler(Looper.getMainLooper()).post(() -> {
            File[] files = folder.listFiles();
            media.clear();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File f : files) media.add(new MediaBean(f));
            }
            view.updateData(new ArrayList<IMediaBean>(media));
        });
    }

    public boolean hasSelectFiles() {
        for (MediaBean m : media) {
            if (m.selected) return true;
        }
        return false;
    }

    public void deleteSelectFiles() {
        for (MediaBean m : media) {
            if (m.selected) m.file.delete();
        }
        update();
    }
}
