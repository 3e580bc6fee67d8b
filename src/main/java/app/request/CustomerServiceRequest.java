package app.request;

/**
 * item holds only what the constructor receives; mCustomerService is a separate static value.
 */
public class CustomerServiceRequest extends BaseRequest {
    // region 常量定义
    public static final String mCustomerService = "customer_service";
    // endregion

    // region 属性声明
    public String item;
    // endregion

    public CustomerServiceRequest(String item) {
        this.item = item;
    }
}
