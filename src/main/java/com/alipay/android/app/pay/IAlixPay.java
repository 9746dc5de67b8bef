package com.alipay.android.app.pay;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * MSP服务类接口定义
 */
public interface IAlixPay extends IInterface {
	
	/**
	 * 支付
	 * @param data 支付的请求信息
	 * @return 支付的结果
	 * @throws RemoteException
	 */
    public String pay(String data) throws RemoteException;

    /**
     * 支付
     * @param URLString 支付请求的地址
     * @return 支付的结果
     * @throws RemoteException
     */
    public String payWithURL(String URLString) throws RemoteException;

    /**
     * 查询用户账户是否存在
     * @return 账户是否存在
     * @throws RemoteException
     */
    public boolean checkAccountIfExist() throws RemoteException;

    /**
     * 执行管理操作
     * @param action 操作
     * @return 操作结果，成功／失败
     * @throws RemoteException
     */
    public boolean manager(String action) throws RemoteException;
    
    /**
     * 加载TID信息
     * @return TID信息
     * @throws RemoteException
     */
    public String loadTID() throws RemoteException;
    
    /**
     * 注册客户端支付回调
     * @param cb 回调处理类
     * @throws RemoteException
     */
    public void registerCallback(IAlixPayCallback cb) throws RemoteException;
    
    /**
     * 注销客户端支付回调
     * @param cb 回调处理类
     * @throws RemoteException
     */
    public void unregisterCallback(IAlixPayCallback cb) throws RemoteException;
}
