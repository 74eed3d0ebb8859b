package com.ibm.mqao.mqab.javaframework;

import com.ibm.mqao.mqab.javaframework.cache.MQABCacheManager;

/**
 * A node of an adapter flow. The message that reaches the node is held in parameter.
 */
public abstract class Node {
	
	protected String uri = null;
	protected MQABCacheManager cacheManager = null;
	protected NodeMessage parameter = new NodeMessage();
	
	public Node(String uri, MQABCacheManager cacheManager) {
		this.uri = uri;
		this.cacheManager = cacheManager;
	}
	
	public abstract void execute()
	throws Exception;
}
