// Stand-in for the server framework's Redis plug-in (com.taurus.core.plugin.redis), which cannot
// be had here. "group1_dbN" is database N of the server named by the redis.host and redis.port
// system properties; each name has its own Jedis pool.
package com.taurus.core.plugin.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Protocol;

public class Redis {

    private static final Map<String, Redis> USED = new ConcurrentHashMap<>();

    private final JedisPool pool;

    private Redis(String name) {
        int database = Integer.parseInt(name.substring(name.lastIndexOf("db") + 2));
        // The plain pool config evicts nothing: the robots' listeners keep using connections that
        // tcp_test has already given back.
        pool = new JedisPool(new GenericObjectPoolConfig<>(),
                System.getProperty("redis.host", "127.0.0.1"),
                Integer.parseInt(System.getProperty("redis.port", "6379")),
                Protocol.DEFAULT_TIMEOUT, null, database);
    }

    public static Redis use(String name) {
        return USED.computeIfAbsent(name, Redis::new);
    }

    public static Redis use() {
        return use("group1_db0");
    }

    /** Lends a pooled connection; close() gives it back. */
    public Jedis getJedis() {
        return pool.getResource();
    }
}
