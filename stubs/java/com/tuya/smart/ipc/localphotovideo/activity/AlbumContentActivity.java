// Stand-in for Tuya's AlbumContentActivity: shows the album entry at extra "position" of mMediaList.
package com.tuya.smart.ipc.localphotovideo.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

import java.util.List;

public class AlbumContentActivity extends Activity {
    public static List<MediaBean> mMediaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        MediaBean shown = mMediaList.get(getIntent().getIntExtra("position", 0));
        image.setImageBitmap(BitmapFactory.decodeFile(shown.file.getPath()));
        image.setRotation(shown.getRotationDegree());
        image.setTag(shown);
        setContentView(image);
    }
}
