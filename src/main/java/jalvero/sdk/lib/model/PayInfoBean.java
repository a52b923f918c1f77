/*
 * A payment method offered on the pay screen: its name ("ali", "wx", "yb" or "xl") and icon.
 */
package jalvero.sdk.lib.model;

public class PayInfoBean {

    private String payName;
    private int image;

    public PayInfoBean(String payName, int image) {
        this.payName = payName;
        this.image = image;
    }

    public String getPayName() {
        return payName;
    }

    public int getImage() {
        return image;
    }
}
