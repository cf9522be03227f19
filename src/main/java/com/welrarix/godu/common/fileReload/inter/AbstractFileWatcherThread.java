package com.welrarix.godu.common.fileReload.inter;

import com.welrarix.godu.common.fileReload.FileChangePojo;
import com.welrarix.godu.common.util.ThreadUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AbstractFileWatcherThread extends Thread {

    private static final Logger logger = Logger.getLogger(AbstractFileWatcherThread.class);

    protected int interval;
    protected FileChangePojo pojo;
    protected List<IFileListener> filelisteners = new LinkedList<IFileListener>();

    public AbstractFileWatcherThread(int interval, FileChangePojo pojo) {
        this.interval = interval;
        this.pojo = pojo;
    }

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
            if (pojo.hasChanged()) {
                File f = new File(pojo.getFilePath());
                if (!f.exists() || !f.isFile()){
                    synchronized (this) {
                        filelisteners.clear();
                    }
                    super.interrupt();
                }else notifyListeners();
            }
            ThreadUtil.sleep(interval * 1000);
        }
    }
}
