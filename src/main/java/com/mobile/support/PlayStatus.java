/*
 * Mutable per-window state that the playing code reads and writes through plain getters and
 * setters, none of which check or copy their values. References such as player, channel, host,
 * surface and the Calendar fields stay null until set, and a Calendar passed to a setter is stored
 * by reference, so later changes to it show through here. The three lists are created with the
 * object and only handed out, never replaced, so callers fill and clear them in place. The handle
 * fields start at -1 and are written back by the code that opens them.
 */
package com.mobile.support;

import android.widget.FrameLayout;

import com.mobile.SearchFileTime;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * State of one play window: its player, channel and host, surface and stream, what it is doing
 * (live, sound, record, talk, playback rate and time) and, for playback, the records found and
 * the time ranges searched.
 */
public class PlayStatus {
    private TDPlayer tdPlayer;
    private Channel channel;
    private Host host;
    private int index;
    private FrameLayout surface;
    private int streamType;
    private int decoderType;
    private boolean play;
    private int stopPlay;
    private boolean openSound;
    private boolean recordStatus;
    private boolean talk;
    /**
     * Starts at -1, meaning no play handle yet, until setPlayFd stores one.
     */
    private int playFd = -1;
    /**
     * Starts at 4; setPlayRate stores whatever it is given, with no range check.
     */
    private int playRate = 4;
    /**
     * Null until setCurrentPlayTime is called; the Calendar kept is the caller's own object.
     */
    private Calendar currentPlayTime;
    private int ptStorageType;
    private boolean haveTemplate;
    private Calendar fileStartTimeTem;
    private Calendar fileEndTimeTem;
    /**
     * Starts at -1 like the other handle fields and is changed only through its setter.
     */
    private int ptGetRecTemplateFd = -1;
    private int getHardPlayFileListfd = -1;
    /**
     * Starts at -1 and has no setter in this class, so getPtLogonFd returns -1.
     */
    private int ptLogonFd = -1;
    /**
     * Created once and never reassigned: getAllHardPlayFiles returns this same list, so records
     * added by one caller are seen by every other holder of this object.
     */
    private List<HardPlayFile> allHardPlayFiles = new ArrayList<>();
    /**
     * Same rule as the record list: one list for the object's lifetime, changed in place through
     * its getter.
     */
    private List<SearchFileTime> searchFileTimeList = new ArrayList<>();
    private List<SearchFileTime> fileResultTimeList = new ArrayList<>();

    public TDPlayer getTDPlayer() {
        return tdPlayer;
    }

    public void setTDPlayer(TDPlayer tdPlayer) {
        this.tdPlayer = tdPlayer;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public FrameLayout getSurface() {
        return surface;
    }

    public void setSurface(FrameLayout surface) {
        this.surface = surface;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public int getStopPlay() {
        return stopPlay;
    }

    public void setStopPlay(int stopPlay) {
        this.stopPlay = stopPlay;
    }

    public boolean isOpenSound() {
        return openSound;
    }

    public void setOpenSound(boolean openSound) {
        this.openSound = openSound;
    }

    public boolean isRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(boolean recordStatus) {
        this.recordStatus = recordStatus;
    }

    public boolean isTalk() {
        return talk;
    }

    public void setTalk(boolean talk) {
        this.talk = talk;
    }

    public int getPlayFd() {
        return playFd;
    }

    public void setPlayFd(int playFd) {
        this.playFd = playFd;
    }

    public int getPlayRate() {
        return playRate;
    }

    public void setPlayRate(int playRate) {
        this.playRate = playRate;
    }

    public Calendar getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(Calendar currentPlayTime) {
        // Stores the reference, so the caller should not reuse the Calendar for another time
        // afterwards.
        this.currentPlayTime = currentPlayTime;
    }

    public int getPtStorageType() {
        return ptStorageType;
    }

    public void setPtStorageType(int ptStorageType) {
        this.ptStorageType = ptStorageType;
    }

    public boolean isHaveTemplate() {
        return haveTemplate;
    }

    public void setHaveTemplate(boolean haveTemplate) {
        this.haveTemplate = haveTemplate;
    }

    public Calendar getFileStartTimeTem() {
        return fileStartTimeTem;
    }

    public void setFileStartTimeTem(Calendar fileStartTimeTem) {
        this.fileStartTimeTem = fileStartTimeTem;
    }

    public Calendar getFileEndTimeTem() {
        return fileEndTimeTem;
    }

    public void setFileEndTimeTem(Calendar fileEndTimeTem) {
        this.fileEndTimeTem = fileEndTimeTem;
    }

    public void setPtGetRecTemplateFd(int ptGetRecTemplateFd) {
        this.ptGetRecTemplateFd = ptGetRecTemplateFd;
    }

    public void setGetHardPlayFileListfd(int getHardPlayFileListfd) {
        this.getHardPlayFileListfd = getHardPlayFileListfd;
    }

    public int getPtLogonFd() {
        return ptLogonFd;
    }

    public List<HardPlayFile> getAllHardPlayFiles() {
        // Returns the live list, not a copy; clearing it clears this window's records.
        return allHardPlayFiles;
    }

    public List<SearchFileTime> getSearchFileTimeList() {
        return searchFileTimeList;
    }

    public List<SearchFileTime> getFileResultTimeList() {
        return fileResultTimeList;
    }
}
