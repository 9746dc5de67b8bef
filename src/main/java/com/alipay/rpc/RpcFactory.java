/*
 * Supplies the RPC layer with its gateway address and a call object. getRpcUrl reads the address
 * held by the RuntimeInfoManager singleton, and createAsyncRpcCall returns a new RpcInvoker linked
 * back to this factory.
 */
package com.alipay.rpc;

import com.alipay.runtime.RuntimeInfoManager;
import com.alipay.container.core.transport.api.RpcProvider;
import com.alipay.container.core.transport.call.AsyncRpcCall;

/**
 * rpc提供类 提供mgw地址并创建rpc调用
 * 
 */
final class RpcFactory implements RpcProvider {
	final RpcService owner;

	RpcFactory(RpcService owner) {
		this.owner = owner;
	}

	/**
	 * 从运行时信息中获取内容并返回mgw地址
	 */
	@Override
	public final String getRpcUrl() {

		return RuntimeInfoManager.getInstance().getRpcUrl();
	}

	@Override
	public final AsyncRpcCall createAsyncRpcCall() {
		return new RpcInvoker(this);
	}

}
