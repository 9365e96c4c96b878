/* Stand-in shop server: the OSS credentials call and the object storage the OSS SDK uploads to (PUT/GET /glb-bucket/<key>). */
package shopserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ObjectStore {
    public final Map<String, byte[]> objects = new HashMap<>();

    ObjectStore(ShopServer server) {
        server.route("/api/oss", call -> {
            call.user();
            Map<String, String> credentials = new HashMap<>();
            credentials.put("accesskey_id", "STS." + UUID.randomUUID());
            credentials.put("accesskey_secret", UUID.randomUUID().toString());
            credentials.put("token", UUID.randomUUID().toString());
            return credentials;
        });
        server.route("/glb-bucket/", call -> {
            String key = call.exchange.getRequestURI().getPath().substring("/glb-bucket/".length());
            if ("PUT".equals(call.exchange.getRequestMethod())) {
                objects.put(key, call.bytes);
                // The ETag here is the hex of Arrays.hashCode, not the content MD5 that OSS
                // returns for a simple upload.
                call.exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(call.bytes)) + "\"");
                return new byte[0];
            }
            byte[] object = objects.get(key);
            if (object == null) {
                throw new ShopServer.Refused("404", "no such object: " + key);
            }
            return object;
        });
    }
}
