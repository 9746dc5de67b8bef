package happy.entity;

import java.util.List;

/**
 * A province of the city picker's data (assets china_city_data.json): id, name and its cities,
 * each with its own list of places.
 */
public class CityInfo {
    private String id;
    private String name;
    private List<CityListBeanX> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityListBeanX> getCityList() {
        return cityList;
    }

    public static class CityListBeanX {
        private String id;
        private String name;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String id;
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
