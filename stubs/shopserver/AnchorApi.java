// Stand-in shop server: what an anchor does before going live: the last live, picture upload (the file
// is kept and served back at the path answered), creating a live, the products of a live, each user's
// favourite and purchased products (from the shop's products) and the product search by keyword.
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnchorApi {
    /**
     * Favourite and purchased product ids by the user's phone.
     */
    public final Map<String, List<String>> favorites = new LinkedHashMap<>();
    public final Map<String, List<String>> purchased = new LinkedHashMap<>();
    /**
     * Uploaded files by the path they are served at.
     */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final ShopServer server;

    AnchorApi(final ShopServer server) {
        this.server = server;
        favorites.put("13800000001", new ArrayList<>(Arrays.asList("1001", "1003", "1005", "1007")));
        purchased.put("13800000001", new ArrayList<>(Arrays.asList("1002", "1009")));
        server.route("/social/vl/videolive/last", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                for (LiveApi.Live live : server.live.lives) {
                    if (live.anchorId == me.id) {
                        return ShopServer.ok(detail(live, me));
                    }
                }
                return ShopServer.ok(null);
            }
        });
        server.route("/api/fileUpload/putObjectWithForm.do", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                byte[] file = req.files.get("file");
                if (server.live.me(req.get("ut")) == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (file == null || file.length == 0) {
                    return ShopServer.fail("-1", "没有文件");
                }
                final String name;
                synchronized (uploads) {
                    name = "upload/" + (uploads.size() + 1) + ".jpg";
                    uploads.put("/" + name, file);
                }
                server.route("/" + name, new ShopServer.Route() {
                    @Override
                    public Object handle(ShopServer.Req r) {
                        return uploads.get(r.path);
                    }
                });
                return ShopServer.ok(ShopServer.obj("filePath", ShopApi.IMG + name));
            }
        });
        server.route("/social/vl/videolive/create", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (empty(req.get("title")) || empty(req.get("coverUrl"))) {
                    return ShopServer.fail("-1", "标题和封面不能为空");
                }
                LiveApi.Live live = server.live.newLive(me, req.get("title"), req.get("coverUrl"));
                live.coverSource = req.get("coverSource");
                live.mpIds.addAll(ids(req.get("mpIds")));
                return ShopServer.ok(detail(live, me));
            }
        });
        server.route("/social/vl/product/update", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                LiveApi.Live live = server.live.live(req.getInt("vlId", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (live == null || live.anchorId != me.id) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                synchronized (server.live) {
                    live.mpIds.clear();
                    live.mpIds.addAll(ids(req.get("mpIds")));
                }
                return ShopServer.ok(live.mpIds.size());
            }
        });
        server.route("/my/favorite/goods", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return mine(favorites, req.get("ut"));
            }
        });
        server.route("/my/purchased/goodsList", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return mine(purchased, req.get("ut"));
            }
        });
        server.route("/search/searchList", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim();
                List<Object> list = new ArrayList<>();
                for (ShopApi.Product p : server.shop.products) {
                    if (!keyword.isEmpty() && p.name.contains(keyword)) {
                        list.add(product(p));
                    }
                }
                return ShopServer.ok(ShopServer.obj("totalCount", list.size(), "productList", list));
            }
        });
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static List<String> ids(String mpIds) {
        List<String> ids = new ArrayList<>();
        for (String id : (mpIds == null ? "" : mpIds).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private Map<String, Object> detail(LiveApi.Live live, LiveApi.Person me) {
        Map<String, Object> detail = server.live.item(live, me);
        detail.put("coverSource", empty(live.coverSource) ? 0 : Integer.parseInt(live.coverSource));
        return detail;
    }

    private Object mine(Map<String, List<String>> lists, String ut) {
        LoginApi.User user = ut == null ? null : server.login.byToken(ut);
        if (user == null) {
            return ShopServer.fail("99", "请先登录");
        }
        List<Object> list = new ArrayList<>();
        List<String> ids = lists.get(user.phone);
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            ShopApi.Product p = server.shop.product(id);
            if (p != null) {
                Map<String, Object> item = product(p);
                item.put("chineseName", p.name);
                item.put("managementState", 1);
                list.add(item);
            }
        }
        return ShopServer.ok(ShopServer.obj("data", list));
    }

    private static Map<String, Object> product(ShopApi.Product p) {
        return ShopServer.obj("mpId", Integer.parseInt(p.mpId), "name", p.name, "picUrl", p.picUrl(),
                "price", p.price, "stockNum", p.stockNum);
    }
}
