/*
 * Adapts combine callbacks to a CombineJob. A failure deletes the job's work directory and reports
 * -2 to the job's own callback, success is passed to the job, and progress and finish are ignored.
 */
package app.video.render;

import com.dalmeren.anime.combine.CombineCallback;

public class ExportCallbackAdapter implements CombineCallback {

    public final CombineJob owner;

    public ExportCallbackAdapter(CombineJob owner) {
        this.owner = owner;
    }

    /** 合成失败 */
    @Override
    public void onFailure(int errorType) {
        MediaUtils.deleteRecursively(owner.workDir);
        if (owner.callback != null)
            owner.callback.onFailure(-2);
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onFinish() {

    }

    /** 合成成功 */
    @Override
    public void onSuccess() {
        owner.onExportSuccess();
    }
}
