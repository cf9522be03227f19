/*
 * Reloads all GoduConfig settings whenever the watched properties file changes. It logs the file
 * path and last change time, then reruns GoduConfig.initConfig(); an SQLException from that reload
 * is logged and not rethrown. onRegister must run first to store the FileChangePojo that
 * onFileChange reads, and deleting the file does nothing here.
 */
package com.welrarix.godu.common.fileReload.fileWatcher;

import com.welrarix.godu.common.GoduConfig;
import com.welrarix.godu.common.fileReload.FileChangePojo;
import com.welrarix.godu.common.fileReload.inter.IFileListener;

import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 当GoduConfig属性文件有改变时就重新执行GoduConfig.initConfig()，刷新所有变量
 */
public class GoduConfigPropertiesFileWatcher implements IFileListener {
    private static final Logger logger = Logger.getLogger(GoduConfigPropertiesFileWatcher.class);
    private FileChangePojo pojo = null;

    @Override
    public void onFileChange() {
        // pojo stays null until onRegister runs, so a change event delivered before registration
        // throws NullPointerException here.
        logger.info(pojo.getFile().getAbsolutePath() + " has changed,the last modifytime is " + new Date(pojo.getLastChangeTime()) + " ,reloading....");

        try {
            GoduConfig.initConfig();
        } catch (SQLException e) {
            logger.error(e);
        }

    }

    public void onFileDelete() {

    }


    public void onRegister(FileChangePojo pojo) {
        this.pojo = pojo;
    }

}
