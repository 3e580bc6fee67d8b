/*
 * The two-argument constructor fixes is_page at 1, and the three-argument one lets the caller
 * choose it. Both take page_size before page.
 */
package app.request;

/**
 * <p>
 * 分页请求实体
 *
 */

public class PageRequest extends BaseRequest {

    // region 属性声明
    public int is_page;
    public int page_size;
    public int page;
    // endregion

    public PageRequest(int page_size, int page) {
        this.is_page = 1;
        this.page_size = page_size;
        this.page = page;
    }

    public PageRequest(int is_page, int page_size, int page) {
        this.is_page = is_page;
        this.page_size = page_size;
        this.page = page;
    }
}
