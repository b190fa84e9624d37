/*
 * Plays video through an HttpProxyCacheServer so that network streams are cached while they play.
 * startPrepare sends every non-file URL through the proxy while caching is on, and registers a
 * listener whose percentage replaces the player's own buffered percentage; release unregisters it.
 * Host code can hold back playback with a StartPlayCallBack and start it later through
 * startPlayDirectly. The prepared event goes only to a PreparedCallBack. The static preload reads
 * a whole URL through the proxy on an executor so that it is cached before anyone plays it.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.fentarex.cliped.basic.cache.VideoCacheHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * description ：带有缓冲的播放器
 */
public class CacheIjkVideoView extends IjkVideoView {

    /**
     * Read only inside startPrepare, so it must be set before playback is prepared to take effect.
     */
    protected boolean cacheEnabled = true;

    protected HttpProxyCacheServer proxyCache;

    /**
     * Last percentage reported by the cache listener, or 100 when the URL was already fully cached
     * at prepare time.
     */
    protected int cachedPercent;

    private CacheCompleteListener cacheCompleteListener;

    public CacheIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public CacheIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String s, int i) {
            cachedPercent = i;
        }
    };

    @Override
    protected void startPrepare(boolean isReplay) {
        // Nothing to play: there is neither a URL nor an asset descriptor.
        if (TextUtils.isEmpty(mCurrentUrl) && mAssetFileDescriptor == null) return;
        if (mMediaPlayer == null) return;
        // A replay reuses the player, so it is reset before a new data source is set.
        if (isReplay) {
            mMediaPlayer.reset();
        }
        // 设置数据源
        if (mAssetFileDescriptor != null) {
            mMediaPlayer.setDataSource(mAssetFileDescriptor);
        } else if (cacheEnabled && !mCurrentUrl.startsWith("file://")) {
            // Only this branch assigns proxyCache, so release has a listener to unregister only
            // after a proxied URL was prepared.
            proxyCache = VideoCacheHolder.getVideoCache();
            String url = proxyCache.startCaching(mCurrentUrl);
            proxyCache.registerCacheListener(cacheListener, mCurrentUrl);

            // A URL that is already fully cached reports 100 at once rather than waiting for a
            // listener callback.
            if (proxyCache.isCached(mCurrentUrl)) {
                cachedPercent = 100;
            }
            // The player opens the URL returned by startCaching, not the original one.
            mMediaPlayer.setDataSource(url, mHeaders);
        } else {
            mMediaPlayer.setDataSource(mCurrentUrl, mHeaders);
        }

        // 开始缓冲
        mMediaPlayer.prepareAsync();
        // 播放状态：开始播放中
        setPlayState(IjkVideoView.STATE_PREPARING);
        // 播放器状态：全屏状态或普通播放器状态
        setPlayerState(isFullScreen() ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }


    /**
     * Returns at once; the download runs on the given executor.
     */
    public static void preload(Executor executor, HttpProxyCacheServer proxy, String url) {
        executor.execute(() -> downloadFully(proxy, url));
    }

    private static void downloadFully(HttpProxyCacheServer proxy, String url) {
        try {
            // Reading through the proxy URL makes the proxy fetch and store the stream; the bytes
            // themselves are discarded.
            URL avatarUrl = new URL(proxy.getProxyUrl(url));
            try (InputStream in = avatarUrl.openStream()) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    //ignore
                }
            }
        } catch (IOException e) {
            // Failures are only logged, and the caller is never told whether preloading succeeded.
            e.printStackTrace();
        }
    }


    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 设置缓存结束监听
     *
     * @param cacheListener
     */
    public void setCacheCompleteListener(CacheCompleteListener cacheListener) {
        this.cacheCompleteListener = cacheListener;
    }

    /**
     * 获取缓存百分比
     *
     * @return 缓存百分比
     */
    @Override
    public int getBufferedPercentage() {
        // While caching is on, the reported percentage is how much is cached, not how much the
        // player has buffered.
        if (cacheEnabled) {
            return cachedPercent;
        } else {
            return super.getBufferedPercentage();
        }
    }

    public interface CacheCompleteListener {
        /**
         * 缓冲完成
         */
        void onCacheComplete();
    }


    @Override
    public void release() {
        super.release();
        // proxyCache is null when no proxied URL was ever prepared.
        if (proxyCache != null) {
            proxyCache.unregisterCacheListener(cacheListener);
            proxyCache = null;
        }
    }

    @Override
    public void setMute(boolean isMute) {
        // Muting sets the volume to zero directly; only unmuting goes to the base class.
        if (isMute)
            mMediaPlayer.setVolume(0, 0);
        else super.setMute(isMute);
    }

    private StartPlayCallBack startPlayCallBack;

    public void setStartPlayBeforeCallBack(StartPlayCallBack callBack) {
        this.startPlayCallBack = callBack;
    }

    @Override
    protected void startPlay() {
        // With a callback set, start requests are handed to it and nothing plays until
        // startPlayDirectly is called.
        if (startPlayCallBack != null) {
            startPlayCallBack.onStartPlayRequested();
        } else {
            super.startPlay();
        }
    }

    public void startPlayDirectly() {
        super.startPlay();
    }

    public interface StartPlayCallBack {
        void onStartPlayRequested();
    }

    private PreparedCallBack preparedCallBack;

    public void setPreparedCallBack(PreparedCallBack preparedCallBack) {
        this.preparedCallBack = preparedCallBack;
    }

    @Override
    public void onPrepared() {
        // The base onPrepared is not called, so the callback is the only reaction to preparation.
        if (preparedCallBack != null)
            preparedCallBack.onPrepared();
    }

    public interface PreparedCallBack {
        void onPrepared();
    }

    @Override
    protected boolean checkNetwork() {
        // Returns false in every case.
        return false;
    }

}
