package altetia.videoplayerallformat.videoplayer.model;

import java.io.Serializable;

/**
 * One video of the media store: path, display name, date added (seconds), duration (ms) and size
 * (bytes).
 */
public class VideoItem implements Serializable {
    private String DATA;
    private String DISPLAY_NAME;
    private Long DATE = 0L;
    private Long DURATION = 0L;
    private long videoSize;

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public Long getDATE() {
        return DATE;
    }

    public void setDATE(Long DATE) {
        this.DATE = DATE;
    }

    public Long getDURATION() {
        return DURATION;
    }

    public void setDURATION(Long DURATION) {
        this.DURATION = DURATION;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
