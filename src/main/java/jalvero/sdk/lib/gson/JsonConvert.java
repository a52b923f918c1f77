/*
 * Base of the models that parse a server data string into themselves, such as the area-code and
 * order lists.
 */
package jalvero.sdk.lib.gson;

public abstract class JsonConvert {

    public abstract void Convert(String data);
}
