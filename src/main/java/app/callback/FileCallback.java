/*
 * Download hooks: start, error, progress with the length so far, and a final check of the finished
 * file.
 */
package app.callback;

import java.io.File;

public interface FileCallback {

    void onStart(); //文件开始下载
    void onError(Throwable e); //下载错误
    void onProgress(float progress, long downloadLength); //下载中
    boolean checkFile(File file);//下载完毕(文件检验)
}
