/*
 * Names one file by URL to delete; toString shows only file_url and token.
 */
package app.request;

/**
 * FileDeleteRequest
 */

public class FileDeleteRequest extends BaseRequest{


    public String file_url;

    public FileDeleteRequest(String file_url) {
        this.file_url = file_url;
    }

    @Override
    public String toString() {
        return "FileDeleteReq{" +
                "file_url='" + file_url + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
