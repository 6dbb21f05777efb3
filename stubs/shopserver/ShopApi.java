// Stand-in shop server: the shop's products, home page blocks, seckill sessions, shop info, sharing,
// collected articles, the app's upgrade info and each user's cart (kept per login token).
package shopserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopApi {
    static final String IMG = "http://img.shop.example/";
    static final String H5 = "http://m.shop.example";
    /**
     * The newest version code of the app.
     */
    public int latestVersionCode = 2;

    /**
     * A product on sale.
     */
    public static class Product {
        public final String mpId;
        public final String name;
        public final double price;
        public final double promotionPrice;
        public int stockNum = 100;

        Product(String mpId, String name, double price, double promotionPrice) {
            this.mpId = mpId;
            this.name = name;
            this.price = price;
            this.promotionPrice = promotionPrice;
        }

        public String picUrl() {
            return IMG + "product/" + mpId + ".png";
        }
    }

    public final List<Product> products = new ArrayList<>();
    /**
     * Carts by login token: product id to count.
     */
    public final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    public final Map<String, Set<String>> collected = new LinkedHashMap<>();
    /**
     * The version code each app (by package name) reported when it started.
     */
    public final Map<String, Integer> reported = new LinkedHashMap<>();
    ShopApi(final ShopServer server) {
        String[] names = {"华为手机", "小米手机", "蓝牙耳机", "头戴耳机", "连衣裙", "羊毛外套", "运动鞋", "帆布鞋",
                "电饭煲", "微波炉", "保温杯", "双肩包"};
        for (int i = 0; i < names.length; i++) {
            double price = 99 + i * 100;
            products.add(new Product(String.valueOf(1001 + i), names[i], price, i % 3 == 0 ? price - 20 : 0));
        }
        server.route("/api/dolphin/list", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                Map<String, Object> data = new LinkedHashMap<>();
                String codes = req.get("codes");
                for (String code : (codes == null ? "" : codes).split(",")) {
                    List<Object> block = block(code);
                    if (block != null) {
                        data.put(code, block);
                    }
                }
                return ShopServer.ok(data);
            }
        });
        server.route("/api/cms/headlines", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                List<Object> list = new ArrayList<>();
                String[] titles = {"新品上市，全场包邮", "手机节：爆款直降", "秋冬外套上新"};
                for (int i = 0; i < titles.length; i++) {
                    list.add(ShopServer.obj("title", titles[i], "articleLink", H5 + "/article/" + (i + 1) + ".html"));
                }
                return ShopServer.ok(ShopServer.obj("categoryLink", H5 + "/article/list.html",
                        "pageResult", ShopServer.obj("listObj", list)));
            }
        });
        server.route("/api/promotion/seckill", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                long now = System.currentTimeMillis();
                List<Object> sessions = new ArrayList<>();
                // a running session, then one that starts in an hour
                sessions.add(session(1, 4, "抢购中", now - 3600000L, now + 7200000L, now, 0));
                sessions.add(session(2, 2, "即将开始", now + 3600000L, now + 10800000L, now, 4));
                return ShopServer.ok(sessions);
            }
        });
        server.route("/api/product/rank", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    Product p = products.get(i);
                    list.add(ShopServer.obj("mpId", p.mpId, "name", p.name, "price", money(p.price),
                            "promotionPrice", p.promotionPrice > 0 ? money(p.promotionPrice) : null,
                            "marketPrice", money(p.price + 50), "picUrl", p.picUrl()));
                }
                return ShopServer.ok(ShopServer.obj("productList", list));
            }
        });
        server.route("/api/product/guessLike", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                int pageNo = req.getInt("pageNo", 1);
                int pageSize = req.getInt("pageSize", 10);
                List<Object> list = new ArrayList<>();
                for (int i = (pageNo - 1) * pageSize; i < products.size() && i < pageNo * pageSize; i++) {
                    list.add(item(products.get(i)));
                }
                return ShopServer.ok(list);
            }
        });
        server.route("/api/product/recommend", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                List<Object> list = new ArrayList<>();
                for (int i = products.size() - 5; i < products.size(); i++) {
                    list.add(item(products.get(i)));
                }
                return ShopServer.ok(ShopServer.obj("currentPage", 1, "pageSize", list.size(), "total", list.size(), "data", list));
            }
        });
        server.route("/api/app/init", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                int current = req.getInt("versionCode", 0);
                reported.put(req.get("packageName"), current);
                return ShopServer.ok(ShopServer.obj("upGrade", ShopServer.obj("platformType", 1,
                        "updateFlag", latestVersionCode > current, "updateType", 1, "versionCode", latestVersionCode,
                        "versionName", "1.0." + latestVersionCode, "appName", req.get("packageName"),
                        "describe", "修复问题，提升体验", "obtainUrl", H5 + "/app/download.html")));
            }
        });
        server.route("/api/shop/info", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LoginApi.User user = req.get("ut") == null ? null : server.login.byToken(req.get("ut"));
                if (user == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                return ShopServer.ok(ShopServer.obj("headPicUrl", user.picture, "mobile", user.phone, "name", user.nickname + "的小店"));
            }
        });
        server.route("/api/share/info", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LoginApi.User user = req.get("ut") == null ? null : server.login.byToken(req.get("ut"));
                String shop = user == null ? "" : "?shop=" + user.phone;
                return ShopServer.ok(ShopServer.obj("title", "我的小店", "content", "快来逛逛我的小店",
                        "linkUrl", H5 + "/shop/index.html" + shop, "sharePicUrl", IMG + "share/shop.png"));
            }
        });
        server.route("/api/cms/collect", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                String ut = req.get("ut");
                if (ut == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (req.get("arcId") == null || req.get("arcId").isEmpty()) {
                    return ShopServer.fail("-1", "文章不存在");
                }
                if (!collected.containsKey(ut)) {
                    collected.put(ut, new HashSet<String>());
                }
                collected.get(ut).add(req.get("arcId"));
                return ShopServer.ok(null);
            }
        });
        server.route("/api/cart/list", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return cart(req.get("ut"));
            }
        });
        server.route("/api/cart/addItem", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                String ut = req.get("ut");
                Product p = product(req.get("mpId"));
                if (ut == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (p == null) {
                    return ShopServer.fail("-1", "商品不存在");
                }
                if (!carts.containsKey(ut)) {
                    carts.put(ut, new LinkedHashMap<String, Integer>());
                }
                Map<String, Integer> cart = carts.get(ut);
                Integer had = cart.get(p.mpId);
                cart.put(p.mpId, (had == null ? 0 : had) + req.getInt("num", 1));
                return ShopServer.ok(null);
            }
        });
    }

    public Product product(String mpId) {
        for (Product p : products) {
            if (p.mpId.equals(mpId)) {
                return p;
            }
        }
        return null;
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    private Map<String, Object> item(Product p) {
        return ShopServer.obj("mpId", p.mpId, "productId", p.mpId, "name", p.name, "picUrl", p.picUrl(),
                "price", money(p.price), "marketPrice", money(p.price + 50),
                "promotionPrice", p.promotionPrice > 0 ? money(p.promotionPrice) : null, "stockNum", p.stockNum);
    }

    private Map<String, Object> session(int id, int status, String statusStr, long start, long end, long now, int first) {
        List<Object> list = new ArrayList<>();
        for (int i = first; i < first + 4; i++) {
            Product p = products.get(i);
            list.add(ShopServer.obj("mpId", Long.parseLong(p.mpId), "name", p.name, "picUrl", p.picUrl(),
                    "stockNum", p.stockNum, "originalPrice", p.price, "promotionPrice", p.price / 2));
        }
        return ShopServer.obj("promotionId", id, "status", status, "statusStr", statusStr, "startTime", start,
                "endTime", end, "sysTime", now, "merchantProducts", list);
    }

    private static Map<String, Object> ad(String name, String image, String link) {
        return ShopServer.obj("name", name, "title", name, "imageUrl", IMG + image, "linkUrl", link, "content", name);
    }

    /**
     * The entries of one home page block.
     */
    private List<Object> block(String code) {
        List<Object> list = new ArrayList<>();
        if ("lunbo".equals(code)) {
            for (int i = 1; i <= 3; i++) {
                list.add(ad("活动" + i, "banner/" + i + ".png", H5 + "/activity/" + i + ".html"));
            }
        } else if ("channel".equals(code)) {
            String[][] channels = {{"搜索", "saas://search"}, {"扫一扫", "saas://sweep"}, {"我的订单", "saas://orderlist"},
                    {"优惠券", "saas://coupon"}, {"礼品卡", "saas://giftcard"}, {"店铺二维码", "saas://qr"},
                    {"每日签到", H5 + "/sign.html"}, {"品牌馆", H5 + "/brand.html"}, {"新人专享", H5 + "/newcomer.html"}};
            for (int i = 0; i < channels.length; i++) {
                list.add(ad(channels[i][0], "channel/" + i + ".png", channels[i][1]));
            }
        } else if ("hot_activity".equals(code)) {
            for (int i = 1; i <= 3; i++) {
                list.add(ad("热卖" + i, "hot/" + i + ".png", H5 + "/hot/" + i + ".html"));
            }
        } else if ("special".equals(code)) {
            String[] names = {"专题精选", "女神专区", "型男专区"};
            for (int i = 0; i < names.length; i++) {
                list.add(ad(names[i], "special/" + i + ".png", H5 + "/special/" + i + ".html"));
            }
        } else if ("ad_pic".equals(code)) {
            for (int i = 1; i <= 2; i++) {
                list.add(ad("广告" + i, "ad/" + i + ".png", H5 + "/ad/" + i + ".html"));
            }
        } else if ("seckill1".equals(code) || "seckill2".equals(code)) {
            list.add(ad("秒杀", "seckill.png", H5 + "/seckill/" + code + ".html"));
        } else if ("home_video".equals(code)) {
            list.add(ad("视频", "video/cover.png", "http://video.shop.example/home.mp4"));
        } else if ("searchword".equals(code)) {
            list.add(ad("连衣裙", "searchword.png", ""));
        } else {
            return null;
        }
        return list;
    }

    private Map<String, Object> cart(String ut) {
        if (ut == null) {
            return ShopServer.fail("99", "请先登录");
        }
        Map<String, Integer> cart = carts.containsKey(ut) ? carts.get(ut) : new LinkedHashMap<String, Integer>();
        List<Object> productList = new ArrayList<>();
        int total = 0;
        double amount = 0;
        for (Map.Entry<String, Integer> entry : cart.entrySet()) {
            Product p = product(entry.getKey());
            productList.add(ShopServer.obj("mpId", Integer.parseInt(p.mpId), "productId", Integer.parseInt(p.mpId),
                    "name", p.name, "picUrl", p.picUrl(), "num", entry.getValue(), "price", p.price,
                    "stockNum", p.stockNum, "checked", 1));
            total += entry.getValue();
            amount += p.price * entry.getValue();
        }
        Map<String, Object> summary = ShopServer.obj("totalNum", total, "amount", amount);
        List<Object> merchants = new ArrayList<>();
        if (!productList.isEmpty()) {
            merchants.add(ShopServer.obj("merchantId", 1, "merchantName", "自营店",
                    "productGroups", java.util.Collections.singletonList(ShopServer.obj("productList", productList, "summary", summary))));
        }
        return ShopServer.ok(ShopServer.obj("summary", summary, "merchantList", merchants, "failureProducts", new ArrayList<Object>()));
    }
}
