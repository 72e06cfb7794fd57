package com.jalvevo.appsdk.helper.listener;

public interface AdTouchListener {

    void touchEvent();
    void  skipEvent();

    /**
     * 关闭robot 点击关闭
     */
    void  end();

    /**
     * 开始robot 点击开始
     */
    void  start();

    /***
     *  回流
     * @param cUrl
     */
    void vedioReflux(String cUrl);
}
