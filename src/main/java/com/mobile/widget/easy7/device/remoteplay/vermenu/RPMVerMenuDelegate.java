package com.mobile.widget.easy7.device.remoteplay.vermenu;

/**
 * Clicks of the vertical playback menu bar (RemotePlayVerMenu).
 */
public interface RPMVerMenuDelegate {

    void vm_onClickSoundBtn(boolean isOpenSound);

    void vm_onClickFullScreenBtn(boolean isFullScreen);

    void vm_onClickSplitBtn(int screenCount);

    void vm_onClickStreamTypeBtn(int streamType);
}
