package com.welrarix.godu.common.fileReload.inter;

import com.welrarix.godu.common.fileReload.FileChangePojo;

/**
 * 文件改变接口
 */
public interface IFileListener {
    /**
     * 当文件发生改变要进行的操作<br/>
     * (如：如果需要在文件改变后重新读文件那么只需要在这个事件里面写代码)
     */
    public void onFileChange();
    
    /**
     * 文件删除时作什么事情
     */
    public void onFileDelete();
    
    /**
     * 当注册监听时向用户返回Pojo对象
     * @param pojo 被监听文件的信息
     */
    public void onRegister(FileChangePojo pojo);
}
