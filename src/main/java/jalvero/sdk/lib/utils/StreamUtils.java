/*
 * Reads a whole stream into a UTF-8 string.
 */
package jalvero.sdk.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The stream is closed for the caller, but only once reading reaches its end.
        in.close();
        // Decoding waits until every chunk is collected, so a multi-byte UTF-8 character split
        // across two 4096-byte reads stays whole.
        return out.toString("UTF-8");
    }
}
