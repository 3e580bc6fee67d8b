/*
 * The constructor sets is_page to 0, and page and page_size stay 0 unless a caller assigns them.
 */
package app.request;

public class PageQueryRequest extends BaseRequest {
    // region 属性声明
    public int is_page;
    public int page;
    public int page_size;
    // endregion

    public PageQueryRequest() {
        this.is_page = 0;
    }
}
