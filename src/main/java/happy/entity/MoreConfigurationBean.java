package happy.entity;

import java.util.List;

/** The room's "more" menu configuration (UrlBuilder.getMoreConfigUrl): its entries. */
public class MoreConfigurationBean extends BaseResponseBean<List<MoreConfigurationBean.DataBean>> {
    public static class DataBean {
        private int id;
        private int type;
        private String name;
        private String url;
        private String imgaddress;
        private boolean pkType;
        private boolean pkCanBeClose;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getImgaddress() {
            return imgaddress;
        }

        public boolean isPkType() {
            return pkType;
        }

        public boolean isPkCanBeClose() {
            return pkCanBeClose;
        }
    }
}
