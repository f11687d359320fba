package cc.jalnotra.hncz.data;

import java.io.Serializable;
import java.util.List;

/**
 * A preview course of a training class (GetPreViewClass) with its files, FileUrl.UrlList
 * (Title, and Url of the PDF).
 * Serializable, nested beans included, because it is passed on as an Intent extra.
 */
public class GetPreViewClassInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private FileUrlBean FileUrl;

    public FileUrlBean getFileUrl() {
        return FileUrl;
    }

    public static class FileUrlBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<UrlListBean> UrlList;

        public List<UrlListBean> getUrlList() {
            return UrlList;
        }

        public static class UrlListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String Title;
            private String Url;

            public String getTitle() {
                return Title;
            }

            public String getUrl() {
                return Url;
            }
        }
    }
}
