/*
 * Performs an asynchronous RPC call by handing the request straight to the NetStats singleton's
 * submit and returning the Future it gives. It keeps a reference to the factory that created it.
 */
package com.alipay.rpc;

import com.alipay.container.core.model.Result;
import com.alipay.container.core.transport.call.AsyncRpcCall;
import com.alipay.container.core.transport.call.NetStats;

import java.util.concurrent.Future;

/**
 * 远程过程调用(RPC)
 * 
 * 
 */
final class RpcInvoker implements AsyncRpcCall {
	final RpcFactory owner;

	RpcInvoker(RpcFactory owner) {
		this.owner = owner;
	}

	/**
	 * 提交rpc请求
	 * 
	 * @param rpcRequest
	 * @return
	 */
	@Override
	public final Future submit(Result rpcRequest) {
		return NetStats.getInstance().submit(rpcRequest, null);
	}

}
