// Stand-in for Tuya's ILocalPhotoOrVideoView: the album screen the presenter fills.
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;

import java.util.List;

public interface ILocalPhotoOrVideoView {
    void updateData(List<IMediaBean> mediaBeans);
}
