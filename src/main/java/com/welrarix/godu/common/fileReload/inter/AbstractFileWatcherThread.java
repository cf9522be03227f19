/*
 * A polling thread that checks one file every interval seconds and calls onFileChange on each
 * registered listener when the FileChangePojo reports a change. When the path no longer names a
 * regular file, it calls onFileDelete on each listener, drops them all and leaves the loop.
 * addListener and both listener loops lock this thread object, so a registration made during a
 * notification waits for it to finish.
 */
package com.welrarix.godu.common.fileReload.inter;

import com.welrarix.godu.common.fileReload.FileChangePojo;
import com.welrarix.godu.common.util.ThreadUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AbstractFileWatcherThread extends Thread {

    private static final Logger logger = Logger.getLogger(AbstractFileWatcherThread.class);

    /**
     * Poll period in seconds; run multiplies it by 1000 for the sleep.
     */
    protected int interval;
    protected FileChangePojo pojo;
    /**
     * Registration order is kept, and addListener prevents duplicates with a contains check.
     */
    protected List<IFileListener> filelisteners = new LinkedList<IFileListener>();

    public AbstractFileWatcherThread(int interval, FileChangePojo pojo) {
        this.interval = interval;
        this.pojo = pojo;
    }

    /**
     * Null listeners and listeners already present (by equals) are ignored.
     */
    public synchronized void addListener(IFileListener lis) {
        if (lis != null && !filelisteners.contains(lis)) filelisteners.add(lis);
    }

    private synchronized void notifyListeners() {
        for (IFileListener listen : filelisteners) {
            listen.onFileChange();
        }
    }


    public void run() {
        while (true) {
            File f = new File(pojo.getFilePath());
            // hasChanged is false for a missing file, so a deletion is looked for beside it.
            if (pojo.hasChanged() || !f.isFile()) {
                // A path that still exists but is a directory also counts as deleted.
                if (!f.exists() || !f.isFile()){
                    synchronized (this) {
                        for (IFileListener listen : filelisteners) {
                            listen.onFileDelete();
                        }
                        filelisteners.clear();
                    }
                    super.interrupt();
                    // the watch ends; FileReloadUtils starts a new one when the file is watched again
                    break;
                }else notifyListeners();
            }
            // The sleep follows each check, so the first check happens as soon as run starts.
            ThreadUtil.sleep(interval * 1000);
        }
    }
}
