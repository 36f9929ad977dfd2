// Plain stand-in for the platform's sign-in service (taurus.client.business), which is not
// rebuilt here. It checks no password: a login makes a fresh token and adds it to the Redis set
// {user}:<id>_token, as the robots read it.
package taurus.client.business;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.redis.Redis;

import java.util.UUID;

import redis.clients.jedis.Jedis;

public class AccountBusiness {

    private String session;

    public ITObject idPasswordLogin(int id, String password) {
        String token = UUID.randomUUID().toString();
        session = "{user}:" + id;
        try (Jedis jedis0 = Redis.use().getJedis()) {
            jedis0.sadd(session + "_token", token);
        }
        ITObject result = TObject.newInstance();
        result.putString("token", token);
        return result;
    }

    /** The logged-in user's key, {user}:<id>. */
    public String getSession() {
        return session;
    }
}
