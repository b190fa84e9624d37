/*
 * Wraps one IjkVideoView-based player. It stores the url, volume, start offset and a pending seek
 * so they outlive each recreated view. Calls go setSource or setSourceAt, then play, which
 * rebuilds the view. seekTo requests made before the view is in a playback state are kept and
 * replayed by onVideoPrepared.
 */
package app.anime.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

public class VideoPlayerManager {

    public String url;
    public int startOffset = 0;
    public long duration = 0;
    public float volume = 1;
    public boolean muted;
    public int pendingSeek = -1;
    public Context context;
    public PlayerView videoView;

    public VideoPlayerManager(Context context) {
        this.context = context;
    }

    public class PlayerView extends IjkVideoView {

        public PlayerView(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean isInPlaybackState() {
            return super.isInPlaybackState();
        }

        /**
         * Always reports no network check needed, so playback is never held back by network state.
         */
        @Override
        public boolean checkNetwork() {
            return false;
        }
    }

    /**
     * Any existing view is released first, so only one player exists per manager.
     */
    public final synchronized void createPlayer(){
        if(videoView != null)
            this.release();
        videoView = new RetryingPlayerView(this, context);
        PlayerConfig config = new PlayerConfig.Builder().build();
        config.usingSurfaceView = false;
        config.mAbstractPlayer = new AbstractPlayerImpl(context);
        videoView.setPlayerConfig(config);
        videoView.setVolume(volume, volume);

        // 视频
        String source = url;
        if(source.startsWith("/"))
            source = "file://" + url;
        videoView.setUrl(source);

        try{
            this.videoView.start();
        }catch(IllegalStateException e){
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            this.videoView.start();
        }
    }
    public final synchronized void onVideoPrepared() {
        // The duration is recorded here because seekTo skips seeking while it is 0.
        this.duration = videoView.getDuration();
        if(pendingSeek > -1){
            this.seekTo(pendingSeek);
            pendingSeek = -1;
        }
    }

    public void setSource(String url) {
        this.startOffset = 0;
        this.url = url;
    }

    public void setSourceAt(String url, int startOffset) {
        // Example: an offset of 3 is stored as 3000.
        this.startOffset = startOffset * 1000;
        this.url = url;
    }

    public synchronized void play(){
        createPlayer();
        // seekTo(0) maps to startOffset itself. The view was just created, so the seek is normally
        // deferred through pendingSeek.
        if(startOffset > 0)
            this.seekTo(0);
        if(muted)
            this.videoView.setVolume(0, 0);
        else
            videoView.setVolume(this.volume, this.volume);
    }

    public synchronized void pause(){
        if(this.videoView == null)
            return;
        try{
            if(videoView.isPlaying())
                videoView.pause();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if(this.videoView != null)
            videoView.setVolume(volume, volume);
    }

    public synchronized void seekTo(int startPosition) {
        if(this.videoView == null)
            return;
        if(!videoView.isInPlaybackState()){
            pendingSeek = startPosition;
            return;
        }
        // Positions wrap inside the window from startOffset to duration. With duration 10000,
        // offset 3000 and position 9000, the result is 9000 % 7000 + 3000 = 5000.
        if(this.duration != 0)
            this.videoView.seekTo((startPosition % (this.duration - this.startOffset)) + this.startOffset);
    }

    public synchronized void release(){
        if(this.videoView != null){
            try{
              this.videoView.release();
            }catch(IllegalStateException e){
                e.printStackTrace();
            }finally {
                // The view is cleared even if release throws, so later calls treat the manager as
                // having no player.
                this.videoView = null;
            }
        }
    }

    public final synchronized void retryPlayback(){
        try{
            videoView.retry();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
        // The seek goes through seekTo, so it is deferred until the retried view is prepared.
        this.seekTo(2000);
    }
}
