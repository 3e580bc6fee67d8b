/*
 * Holds an item id and a usage preset to "app"; callers assign item_id.
 */
package app.request;

public class ItemUsageRequest extends BaseRequest {
    // region 属性声明
    public int item_id;
    public String usage = "app";
    // endregion
}
