/*
 * Holds a server reply: raw body bytes, a status that stays -1 until set, url, content type,
 * headers and timestamp, mostly in package-private fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServerResponse {

    byte[] data;
    int status = -1;
    String url;
    String contentType;
    private String message = "";
    private ArrayList items = new ArrayList(1);
    HashMap headers = new HashMap(6);
    long timestamp;

    public final byte[] getData() {
        return data;
    }

    public final int getStatus() {
        return status;
    }
}
