/*
 * Keeps per-name counters as decimal strings in child nodes of "/GoduNeCount" on a ZooKeeper
 * ensemble, through one process-wide instance. initConfig must run before getInstance returns
 * anything; the instance's constructor connects and creates the root node if it is absent. Reads,
 * writes and the increment/decrement operations all hold the read lock, so they can run together.
 * reconnection holds the write lock while it replaces the zookeeper handle, so no operation runs
 * against a closed handle. Counter updates use versioned setData and retry whenever another client
 * changed the node first.
 */
package com.welrarix.godu.util;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.Stat;

/***
 * Zookeeper工具类
 * 这里设计的Zk目录结构如下
 *  /GoduNeCount
 *      -[网元名字]    各个网元的名字的节点
 *
 *  相当于，GoduNeCount是根节点，用来放置各个网元的名字节点的
 *
 *  这个工具类，中所有方法均可手动控制状态以及获取当前状态
 *
 */
public class ZKUtil {


  /**
   * Obtained through commons-logging for the runtime class of the instance.
   */
  protected Log log = LogFactory.getFactory().getInstance(this.getClass());

  /* zookeeper实例 */
  private ZooKeeper zookeeper;

  /* 连接成功后count会被减为0 */
  private CountDownLatch connectedSignal;

  /* 服务器地址列表 */
  private String serverList;

  /**
   * The read side guards every use of zookeeper, and the write side guards creating or replacing
   * it.
   */
  private ReentrantReadWriteLock reentrantReadWriteLock;

  /**
   * Session timeout in milliseconds; the connect wait in getConnection is twice this value.
   */
  private Integer timeOut = 30000;

  /* 根节点名称 */
  final static String ROOTDATANODE = "/GoduNeCount";

  /**
   * Stays null until initConfig runs; only the first initConfig call creates it, and later ip or
   * timeOut values are ignored.
   */
  private static ZKUtil instance = null;

  public static void initConfig(String ip,int timeOut){
    if(instance==null)
      instance = new ZKUtil(ip,timeOut);

  }
  public static ZKUtil getInstance(){
    return instance;
  }

  /**
   * 构造过程分为两步
   * @param serverList 连接字符串，例: 203.0.113.1:2181,203.0.113.2:2181,203.0.113.3:2181
   */
  private ZKUtil(String serverList) {
      this(serverList,null);
  }

  /**
   * The write lock is held through connect and root setup. initDCData then takes the read lock,
   * which ReentrantReadWriteLock allows to a thread already holding the write lock.
   */
  private ZKUtil(String serverList,Integer timeOut){
    this.serverList = serverList;
    reentrantReadWriteLock = new ReentrantReadWriteLock();
    reentrantReadWriteLock.writeLock().lock();
    // A null timeOut keeps the 30000 ms default.
    if(timeOut == null)
      timeOut = this.timeOut;
    else
      this.timeOut = timeOut;
    try {
      zookeeper = getConnection(serverList);
      initDCData();
    } catch (IOException e) {
      //没能连上集群时记录日志
      log.error("构造ZK连接集群服务器异常！serverList:"+serverList);
    }finally {
      reentrantReadWriteLock.writeLock().unlock();
    }
  }

  private ZooKeeper getConnection(String serverList) throws IOException {
    this.connectedSignal = new CountDownLatch(1);
    ZooKeeper zkTmp = null;
    try {
      // The watcher releases the latch on SyncConnected; later events of that state count down an
      // already-zero latch, which has no effect.
      zkTmp = new ZooKeeper(serverList, timeOut, new Watcher() {
        public void process(WatchedEvent event) {
          if (event.getState() == Watcher.Event.KeeperState.SyncConnected) {
            connectedSignal.countDown();
          }
        }
      });
      try {
        // 等待连接集群（countDown自动减一）
        connectedSignal.await(timeOut * 2, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        log.error(e);
      }
    } catch (IOException e) {
      log.error("ZK连接集群服务器异常！serverList:"+serverList,e);
      throw e;
    }
    return zkTmp;
  }

  private void initDCData(){
    reentrantReadWriteLock.readLock().lock();
    try{
      // Creates the persistent root with open ACLs only when it is absent; any error is only
      // logged.
      Stat stat = zookeeper.exists(ROOTDATANODE, false);
      if(stat == null) {
        zookeeper.create(ROOTDATANODE, "GoduNeConnectCount".getBytes(), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
      }
    }catch (Exception e){
      log.error("初始化异常！",e);
    }finally {
      reentrantReadWriteLock.readLock().unlock();
    }
  }

  /***
   * 获取当前跟节点值，也就是当前存放的连接数
   *
   * @param neName 参数对应网元名字
   * @return 获取失败时返回null，不失败返回节点里的数据
   */
  public String getNodeData(String neName){
    reentrantReadWriteLock.readLock().lock();
    byte[] tmpByteData = null;
    try{
      // A missing node and a failed lookup both give null, since nodeExist returns false on
      // exceptions.
      if(!nodeExist(neName)){
        return null;
      }
      Stat stat = new Stat();
      stat.setVersion(3);
      // getData fills the Stat with the node's metadata; the bytes are decoded with the platform
      // default charset.
      tmpByteData = zookeeper.getData(ROOTDATANODE+"/"+neName,false,stat);
    } catch (Exception e) {
      log.error("获取跟节点数据异常！",e);
    } finally {
      reentrantReadWriteLock.readLock().unlock();
    }
    if(tmpByteData == null) return null;
    return new String(tmpByteData);
  }

  /***
   * 手动更新跟节点信息
   *
   * @param neName 参数对应网元名字，也就是节点的名字
   * @param value 数据
   */
  public void setNodeData(String neName,String value){
    reentrantReadWriteLock.readLock().lock();
    try{
      if(nodeExist(neName)){
        // Version -1 makes setData overwrite whatever version is stored.
        zookeeper.setData(ROOTDATANODE+"/"+neName,value.getBytes(), -1);
      }else {
        zookeeper.create(ROOTDATANODE+"/"+neName,value.getBytes(),ZooDefs.Ids.OPEN_ACL_UNSAFE,CreateMode.PERSISTENT);
      }
    } catch (Exception e) {
      log.error("更新跟节点数据异常！",e);
    } finally {
      reentrantReadWriteLock.readLock().unlock();
    }
  }

  /***
   * 手动更新节点信息，使当前节点数量-1（值为0时不再减少）
   *
   * @param neName 参数对应网元名字
   * @return 节点存在且更新未出错返回true，否则返回false
   */
  public boolean decreaseByOne(String neName){
    boolean flag = true;
    reentrantReadWriteLock.readLock().lock();
    try {
      if(nodeExist(neName)) {
        while (true) {
          Stat stat = new Stat();
          // The version read here makes setData fail with BadVersionException if another writer
          // got in first, and the loop then rereads. For example, reading "3" writes "2" only if
          // the node is still at that version.
          byte[] tmpByteData = zookeeper.getData(ROOTDATANODE + "/" + neName, false, stat);
          // Node data that is not a decimal integer throws NumberFormatException, which leads to a
          // false return.
          int curCount = Integer.parseInt(new String(tmpByteData));
          // At zero nothing is written and the method still returns true, so the count never goes
          // below 0.
          if (curCount > 0) {
            --curCount;
            try {
              zookeeper.setData(ROOTDATANODE + "/" + neName, String.valueOf(curCount).getBytes(), stat.getVersion());
            } catch (KeeperException.BadVersionException e) {
              // The count changed since it was read; read it again.
              continue;
            }
          }
          break;
        }
      }else {
        flag = false;
      }
    } catch (Exception e) {
      flag = false;
      log.error("更新跟节点数据异常！",e);
    } finally {
      reentrantReadWriteLock.readLock().unlock();
    }
    return flag;
  }

  /***
   * 手动更新节点信息，使当前节点数量+1
   *
   * @param neName 参数对应网元名字，也就是节点名字
   * @return boolean类型，节点存在标注true,不存在返回false
   */
  public boolean increaseByOne(String neName) {
    boolean flag = true;
    reentrantReadWriteLock.readLock().lock();
    try {
      if(nodeExist(neName)) {
        while (true) {
          Stat stat = new Stat();
          byte[] tmpByteData = zookeeper.getData(ROOTDATANODE + "/" + neName, false, stat);
          int curCount = Integer.parseInt(new String(tmpByteData));
          try {
            // The increment has the same read-and-retry shape as decreaseByOne, but without a
            // lower bound to check.
            ++curCount;
            zookeeper.setData(ROOTDATANODE+"/"+neName,String.valueOf(curCount).getBytes(),stat.getVersion());
            break;
          } catch (KeeperException.BadVersionException e) {
            // The count changed since it was read; read it again.
          }
        }
      }else {
        flag = false;
      }
    } catch (Exception e) {
      flag = false;
      log.error("更新跟节点数据异常！",e);
    } finally {
      reentrantReadWriteLock.readLock().unlock();
    }
    return flag;
  }

  /***
   * 重连当前连接
   */
  public void reconnection(){
    reentrantReadWriteLock.writeLock().lock();
    try{
      try {
        zookeeper.close();
      } catch (InterruptedException e1) {
        log.error("ZK关闭连接异常！", e1);
        e1.printStackTrace();
      }
      // i is local and starts at 0, so only one attempt is made per call.
      int i = 0;
      try {
        // If the connect fails, zookeeper keeps the handle that was just closed.
        zookeeper = getConnection(serverList);
      } catch (IOException e) {
        //重连失败
        ++i;log.error("ZK第"+i+"次重新连接失败！",e);
      }
    } finally {
      reentrantReadWriteLock.writeLock().unlock();
    }
  }

  /***
   * 判断传入节点是否存在
   *
   * @param neName 参数对应网元名字，也就是节点名字
   * @return 存在为真，不存在为假
   */
  private boolean nodeExist(String neName){
    Stat stat = null;
    try{
      // Callers hold the read lock around this check. Any KeeperException or interrupt is treated
      // as "absent".
      stat = zookeeper.exists(ROOTDATANODE+"/"+neName,false);
      return stat != null;
    } catch (KeeperException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return false;
  }

    /**
     * Closes the handle without taking the lock, and rethrows an interrupt after logging it.
     */
    public void close() throws Exception {
        try {
            zookeeper.close();
        } catch (InterruptedException e) {
            log.error("ZK关闭连接异常！", e);
            throw e;
        }
    }

  public static void main(String arry[]) throws Exception{
    // Uses the constructor without a timeout against three local ports, then closes straight away.
    ZKUtil util = new ZKUtil("127.0.0.1:2181,127.0.0.1:2182,127.0.0.1:2183");
    util.close();
  }

}
