package app.video.render;

/** What an export writes: size, duration (seconds), output path, voice, music and background video. */
public class ExportConfig {
    public int width;
    public int height;
    public float duration;
    public String outputPath;
    public String audioPath;
    public float audioVolume = 1f;
    public float audioStartTime;
    public float audioEndTime;
    public float audioDuration;
    public String backgroundVideoPath;
    public String musicPath;
    public int musicOffset;
    public float musicVolume = 1f;

    public ExportConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
