package com.ibm.mqao.mqab.javaframework.cache;

/**
 * The cache manager of an adapter run; nodes are given one on construction.
 */
public class MQABCacheManager {
}
