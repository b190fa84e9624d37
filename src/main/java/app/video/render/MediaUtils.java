/*
 * Static helpers for the video pipeline. They probe a file with FFmpeg and parse its printed text
 * for size, codec and duration, and run a chain of FFmpeg commands in order while merging their
 * progress into one fraction. They also delete, create and copy files and folders, compile GLES
 * shaders, check GL errors and do a few size conversions. The methods share no state.
 * runSegmentedCommands keeps its position inside the handler it creates, so each call has its own
 * chain.
 */
package app.video.render;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.TextAppender;
import com.dalmeren.anime.combine.CombineCallback;

/**
 * 视频处理过程中的一些工具类
 * 
 *
 */
public class MediaUtils {
    
    /**
     * 利用ffmpeg探测视频文件信息，主要是获取宽高信息
     * @param context   上下文
     * @param filenname 文件名
     * @return 长宽转换成ExportParams
     */
    public static ExportParams probeVideo(Context context, String filenname) {
        // Only an input is given, so the run is used for the stream description FFmpeg prints, not
        // to produce a file.
        String cmd[] = {"-i", filenname};

        ExportParams exportParams = new ExportParams();

        // The task's run() is called directly on the current thread, and its output is read right
        // after it with no listener involved.
        nl.bravobit.ffmpeg.FFcommandExecuteAsyncTask commandResult = nl.bravobit.ffmpeg.FFmpeg.getInstance(context).execute(null, cmd, null);
        commandResult.run();
        String text = commandResult.getOutput();
        String[] output = text.split("\n");
        for (String line : output) {
            line = line.trim();
            //Video
            if (line.startsWith("Stream") && line.contains("Video:")) {
                //Stream #0:0: Video: h264 (Main), yuv420p, 1280x720, 24380 kb/s, 25 fps, 25 tbr, 1k tbn, 50 tbc
                //Stream #0:0(und): Video: h264 (High) (avc1 / 0x31637661), yuv420p(tv, bt709, progressive), 1920x1080[SAR 1:1 DAR 16:9], 3147 kb/s, 25 fps, 25 tbr, 12800 tbn, 50 tbc (default)
                line = line.substring(line.indexOf("Video:")+6);
                // Matches a WxH pair whose parts start with a nonzero digit, so 1920x1080 matches
                // but 0x31637661 in the codec tag does not. If several pairs match, the loop keeps
                // overwriting, so the last one wins.
                Pattern p = Pattern.compile("[1-9]\\d*x[1-9]\\d*");
                Matcher m = p.matcher(line);
                while (m.find()) {
                    String s = m.group();
                    // The matched text is split on 'x': 1920x1080 gives width 1920 and height
                    // 1080.
                    exportParams.width = Integer.parseInt(s.split("x")[0]);
                    exportParams.height = Integer.parseInt(s.split("x")[1]);
                }
                if (line.startsWith("h264")) {
                    exportParams.enabled = true;
                }
            } else if (line.startsWith("Stream") && line.contains("Audio:")) {
                //Stream #0:1: Audio: aac (LC), 48000 Hz, stereo, fltp, 384 kb/s
            } else if (line.contains("Duration") || line.contains("duration")) {
                //Duration: 00:00:20.11, start: 0.000000, bitrate: 6538 kb/s
                Pattern p = Pattern.compile("[0-9]\\d*:[0-9]\\d*:[0-9]\\d*.[0-9]\\d*");
                // Lines containing 'Stream' with 'Video:' or 'Audio:' are handled by the branches
                // above, so only other lines reach this duration parse.
                Matcher m = p.matcher(line);
                if (m.find()) {
                    String scale = m.group();
                    // Converts h:m:s to seconds, e.g. 00:00:20.11 gives 0*3600 + 0*60 + 20.11 =
                    // 20.11, which is stored in scale.
                    float duration = Integer.parseInt(scale.split("\\:")[0])*60*60
                            + Integer.parseInt(scale.split("\\:")[1])*60
                            + Float.parseFloat(scale.split("\\:")[2]);
                    exportParams.scale = duration;
                }
                if (line.contains("start") || line.contains("Start")) {
                    Pattern startPattern = Pattern.compile("(s|S)tart: [0-9]\\d*.[0-9]\\d*");
                    Matcher startMatcher = startPattern.matcher(line);
                    if (startMatcher.find()) {
                        float start = Float.parseFloat(startMatcher.group().substring(7));
                    }
                }
            }
        }
        // Any field whose line was not found keeps the value the new ExportParams started with.
        return exportParams;
    }
    
    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a deletion fails, the method stops attempting to delete and returns "false".
     */
    public static boolean deleteRecursively(String dir) {
        // Adds a trailing separator when it is missing. File normalises it away again, so this
        // mainly changes the path shown in the log lines.
        if (!dir.endsWith(File.separator))
            dir = TextAppender.create(dir).append(File.separator).toString();
        File dirFile = new File(dir);  
        //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if(!dirFile.exists() || !dirFile.isDirectory()) {  
            System.out.println("删除目录失败：" + dir + "不存在！");  
            return false;  
        }  
        boolean flag = true;  
        //删除文件夹下的所有文件(包括子目录)  
        File[] files = dirFile.listFiles();
        for(int i = 0; i< files.length; i++) {
            //删除子文件  
            if(files[i].isFile()) {
                String filePath = files[i].getAbsolutePath();
                File file = new File(filePath);  
                if(file.exists() && file.isFile()) {
                    if(file.delete()) {
                        System.out.println("删除单个文件" + filePath + "成功！");
                        flag = true;  
                    } else {
                        System.out.println("删除单个文件" + filePath + "失败！");  
                        flag = false;  
                    }  
                } else {  
                    System.out.println("删除单个文件失败：" + filePath + "不存在！");
                    flag = false;  
                }  
                // Stops at the first file that cannot be deleted. Items already removed stay
                // removed, and the directory itself is kept.
                if(!flag)
                    break;   
            } else if(files[i].isDirectory()) {
                //删除子目录  
                flag = deleteRecursively(files[i].getAbsolutePath()); 
                if(!flag)
                    break; 
            }  
        }  
        // After any failure the directory is left in place and false is returned.
        if(!flag) {
            System.out.println("删除目录失败！");           
            return false;  
        }
          
        //删除当前目录  
        if(dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;  
        } else {  
            return false;
        }  
    }
    
    /**
     *  创建文件或目录
     */

    public static void createFileOrDir(String pathSpecified)  					 
    { 
        // Decides by whether the last path segment contains a dot: "clip.mp4" becomes an empty
        // file and "frames" becomes a directory. Neither branch creates missing parent folders.
        File file = new File(pathSpecified);	        
        //判断是否带'.'
        if(file.getName().indexOf(".") != -1) {
            try {
                //创建新文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("创建了文件:" + pathSpecified);
        } else {
            //创建目录
            boolean result = file.mkdir();
            // mkdir returns false when the folder already exists or its parent is missing, and
            // that result is only logged.
            System.out.println("创建了文件夹:" + pathSpecified + ' ' + result);
        }
    }
    
	/**
	 * Compiles the provided GLSL shader source. The result is the shader ID, or 0 if the
	 * compilation failed.
	 * 
	 * @param source GLSL source code
	 * @param type Type of shader. Can be {@link GLES20#GL_VERTEX_SHADER} or {@link
	 *     GLES20#GL_FRAGMENT_SHADER}
	 * @return shader ID or 0 on failure
	 */
    public static int compileShader(String source, int type) 
    {
		// Needs a current GL context on this thread. On a failed compile the info log is printed
		// and the shader object deleted before 0 is returned, so callers never receive a handle to
		// a broken shader.
		int[] result = new int[1];
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
		if (result[0] == 0) {
            System.out.println(TextAppender.create("Compilation\n")
                    .append(GLES20.glGetShaderInfoLog(shader)).toString());
            GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

    public static int computeScaledDimension(int srcDimension, int maxScale) {
        // Scales against a base of 600, e.g. 300 with maxScale 1200 gives 300*1200/600 = 600.
        // Integer math multiplies first, so the product must fit in an int and the result is
        // truncated.
        return srcDimension * maxScale / 600;
    }
    
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();  
        // scaledDensity includes the user's font scale. Adding 0.5 before the cast rounds to the
        // nearest pixel: 10 dp at 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dp * displayMetrics.scaledDensity + 0.5f);
    }
    
	/**
     * Checks for GLES20 error.
     * @param op Descriptive string.
     */
    public static void checkGlError(String op) {
        int error;
        // Throws on the first pending error, so the loop body runs at most once and any further
        // queued errors stay for the next glGetError call.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError " + error;
            throw new RuntimeException(msg);
        }
    }

    /** 顺序执行多条命令，统一回调。 */
    public static void runSegmentedCommands(final Context context, final float duration, final String[][] cmds, final Float[] scale, final CombineCallback callback) {
        // Every command runs through one handler. Each success advances segment and starts the
        // next command, and only success of the last entry reports callback.onSuccess. Entry i
        // gets the share scale[i] of total progress. duration is the number of seconds used to
        // turn FFmpeg's time= value into a fraction of that share.
        final nl.bravobit.ffmpeg.FFmpeg ffmpeg = nl.bravobit.ffmpeg.FFmpeg.getInstance(context);
        int tempCmdIdx = 0;
        for(int i = 0; i<cmds.length; i++) {
            if(cmds[i] != null) {
                // If every entry is null the value stays 0.
                tempCmdIdx = i;//记录第一条有效命令的索引
                break;
            }
        }
        final int lastCmdIndex = tempCmdIdx;
        nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler listener = new nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler() {
            private int segment = 0;
            private float callbackP = 0.0f;
            @Override
            public void onStart() {
                // callback.onFinish fires when the command at index lastCmdIndex, the first
                // non-null entry, starts running.
                if(segment == lastCmdIndex) {

                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    // Any command's failure reports -1 and ends the chain, because the next
                    // command is only started from onSuccess.
                    callback.onFailure(-1);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String message) {
                //--------------------当前命令结束------------

                if (segment < cmds.length-1) {
                    // callbackP adds up the shares of finished commands: with scale {0.3, 0.7},
                    // finishing the first reports 0.3. The last command adds no share and reports
                    // success instead.
                    callbackP += scale[segment];
                    if (callback != null) {
                        callback.onProgress(callbackP);
                    }

                    segment++;
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }

                //--------------------下一条命令开始----------
                if (cmds[segment] == null || cmds[segment].length == 0) {
                    // A null or empty next entry counts as an instant success, which recursively
                    // moves past it without running FFmpeg.
                    onSuccess("");
                    return;
                }
                // The same handler is reused, so segment and callbackP carry over into the next
                // command.
                ffmpeg.execute(cmds[segment], this);

            }

            @Override
            public void onProgress(String message) {
                if (callback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    //frame=  906 fps= 25 q=26.0 size=   10350kB time=00:00:36.18 bitrate=2342.4kbits/s speed=2.06x
                    int index = message.indexOf("time=");
                    if (index != -1) {
                        index += 5;
                        // The 11 characters after "time=" cover a value such as 00:00:36.18.
                        String tempTime = message.substring(index, index + 11);
                        String times[] = tempTime.split(":");
                        if (times != null && times.length == 3) {
                            int h = Integer.parseInt(times[0]);
                            int m = Integer.parseInt(times[1]);
                            float s = Float.parseFloat(times[2]);
                            float currentSecond = m * 60 + h * 3600 + s;
                            // 36.18 s against a duration of 72.36 is 0.5. With scale[segment] =
                            // 0.5 and callbackP = 0.3 this reports 0.5*0.5 + 0.3 = 0.55.
                            callback.onProgress(scale[segment] * (currentSecond / duration) + callbackP);
                        }
                    }
                }
            }
        };

        if(cmds[0] == null) {
            // A null first entry is skipped through onSuccess, the same way as later empty
            // entries. With only one entry this reports success at once.
            listener.onSuccess("");
        } else {
            ffmpeg.execute(cmds[0], listener);
        }
    }


    /**
     * 拷贝文件
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     * @return 是否拷贝成功
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File oldfile = new File(oldPath);
            // Returns false when the source is missing or when any exception is thrown during the
            // copy.
            if(!oldfile.exists()) {
                return false;
            }
            if(!new File(newPath).exists()) {
                createFileOrDir(newPath);
            }
            FileInputStream fin = new FileInputStream(new File(oldPath));
            byte[] buffer = new byte[1024];
            FileOutputStream fout = null;
            try {
                // Opening the output stream truncates an existing target, so the copy replaces its
                // old contents.
                fout = new FileOutputStream(new File(newPath));
                int byteRead;
                while((byteRead = fin.read(buffer)) != -1){
                    fout.write(buffer, 0, byteRead);
                }
            } finally {
                // The nested finally closes fout even when closing fin throws.
                try {
                    fin.close();
                } finally {
                    if (fout != null) {
                        fout.close();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static float scaleByHeight(float stdSize, float standardHeight) {
        // Scales stdSize by 0.6 and by height relative to 1080, e.g. 50 at height 720 gives
        // 50*0.6*720/1080 = 20.
        return stdSize * 0.6f * standardHeight / 1080f;
    }
}
