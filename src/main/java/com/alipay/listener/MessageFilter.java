/*
 * Contract for message listeners: each can be matched by object or by name, reports its name, and
 * is comparable.
 */
package com.alipay.listener;

/**
 * 消息监听过滤接口
 */
public interface MessageFilter extends Comparable<Object> {
	public abstract boolean accepts(Object filterName);

	public abstract boolean matchesName(String filterName);

	public abstract String getName();
}
