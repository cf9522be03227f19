/*
 * An endless consumer that takes SQL statements from Constant.sqlList and runs each non-blank one
 * on the connection alias named by cmdLog.dbAlias (default "nmosdb"). A success resets the count
 * of consecutive SQLExceptions. After 100 such failures the queue is replaced with an empty one,
 * and the next 1000 statements taken are discarded. Other exceptions neither reset nor add to the
 * count.
 */
package com.welrarix.godu.common.log;

import com.welrarix.godu.common.Constant;
import com.welrarix.godu.common.adapter.AdapterAccess;
import com.welrarix.godu.common.adapter.Operator;
import com.welrarix.godu.i18n.MessageUtils;

import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命令详情入库线程类
 */
public class CommandImportDBThread implements Runnable {
    Logger log = LoggerFactory.getLogger(CommandImportDBThread.class);
    /**
     * Static, so it is shared by every instance of this class with no synchronization.
     */
    private static int skipNum = 0;// 控制命令跳过数目
    private static final int NUM = 100;// 清空队列前允许的连续异常次数
    private static int exceptionNum = 0;// 异常次数

    @Override
    public void run() {
        String connName = MessageUtils.getDevProperties("cmdLog.dbAlias",
                "nmosdb");
        while (true) {
            try {
                // take blocks until a statement arrives. The field is read again on each pass, so
                // a queue replaced by increatExceptionNum is used from the next pass on.
                String sql = Constant.sqlList.take();
                // Skipping counts every statement taken, blank ones included.
                if (skipNum > 0) {
                    log.debug("skipNum=" + skipNum + " skip cmdToDB sql:" + sql);
                    skipNum--;
                    continue;
                }
                if (StringUtils.isNotBlank(sql)) {
                    int result = excuteSql(sql, connName);
                    // A -1 result leaves the counter as it is: 99 SQL failures, one other failure
                    // and one more SQL failure still reach 100.
                    if (result == 0) {
                        exceptionNum = 0;
                    } else if (result == -2) {
                        increatExceptionNum();
                    }
                    log.info("exceptionNum=" + exceptionNum + " queue size="
                            + Constant.sqlList.size());
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during take, is logged and the loop goes
                // on; nothing ends it.
                log.error("", e);
            }
        }
    }

    /**
     * <p>
     * 异常次数加一
     * </p>
     */
    private void increatExceptionNum() {
        exceptionNum++;
        if (exceptionNum >= CommandImportDBThread.NUM) {
            // Queued statements are dropped, and producers that look up Constant.sqlList
            // afterwards add to the new queue.
            Constant.sqlList.clear();
            Constant.sqlList = null;
            Constant.sqlList = new LinkedBlockingQueue<String>();
            exceptionNum = 0;
            skipNum = 1000;
        }
    }

    /**
     * <p>
     * 执行sql语句
     * </p>
     * 
     * @param sql
     * @param connName
     * @return 0成功，-2 SQL异常，-1其他异常
     */
    private int excuteSql(String sql, String connName) {
        if (StringUtils.isNotBlank(sql)) {
            try {
                Operator
                        .getInstance()
                        .updataData(sql, connName, AdapterAccess.getDataBase());
                log.info("executing sql " + sql + " successful");
            } catch (SQLException sqle) {
                log.error(sqle.toString());
                return -2;
            } catch (Exception e) {
                log.error(e.toString());
                return -1;
            }
        }
        // A blank statement also returns 0, which run would treat as a success.
        return 0;
    }

}
