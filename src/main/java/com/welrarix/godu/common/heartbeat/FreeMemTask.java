/*
 * A TimerTask that asks the JVM for a garbage collection through Runtime.gc on each run, then logs
 * free and total heap bytes. An exception from gc is logged, and the memory line is still written.
 */
package com.welrarix.godu.common.heartbeat;

import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时清空jvm的内存里面没有回收的垃圾
 */
public class FreeMemTask extends TimerTask {
    
    public static Logger log = LoggerFactory.getLogger(FreeMemTask.class);

    @Override
    public void run() {
        log.info("内存整理开始************************************");
        Runtime rt = Runtime.getRuntime();
        try {
            rt.gc(); 
        } catch (Exception e) {
           log.info("定时回收内存异常,",e);
        }
        log.info("空余内存:"+rt.freeMemory()+",全部内存:"+rt.totalMemory());
        log.info("内存整理结束************************************");
    }
}
