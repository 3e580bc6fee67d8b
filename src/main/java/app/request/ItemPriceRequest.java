/*
 * Pairs an int item id with a double price; toString is inherited from BaseRequest.
 */
package app.request;

public class ItemPriceRequest extends BaseRequest {
    // region 属性声明
    public int item_id;
    public double gp_coin_price;
    // endregion

    public ItemPriceRequest(int item_id, double gp_coin_price) {
        this.item_id = item_id;
        this.gp_coin_price = gp_coin_price;
    }
}
