// Stand-in for Tuya's IMediaBean: an entry of a camera's local album.
package com.tuya.smart.ipc.localphotovideo.bean;

public interface IMediaBean {
}
