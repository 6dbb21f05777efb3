// Stand-in shop server: the viewer's live room: chat-room credentials per user, viewers entering and
// leaving a live, a live's detail with its fans' points, its top fans, follow status and follow (a fan
// who follows the anchor from inside the running live earns points there), the goods viewers post to
// a live, share info per target and quitting. Reads and changes LiveApi's shared state under its lock.
package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RoomApi {
    static final String PREFIX = "/social/vl";
    /**
     * Points a fan earns in a live by following its anchor there.
     */
    static final int FOLLOW_POINTS = 50;

    /**
     * Chat user name and password per person id; made when the app asks with forceInit.
     */
    public final Map<Integer, String[]> chatUsers = new LinkedHashMap<>();
    /**
     * Comings and goings in order: "in PERSON LIVE" and "out PERSON LIVE".
     */
    public final List<String> visits = new ArrayList<>();
    /**
     * Goods posted to each live, by live id: "MPID by PERSON".
     */
    public final Map<Integer, List<String>> goods = new LinkedHashMap<>();
    private final ShopServer server;

    RoomApi(ShopServer server) {
        this.server = server;
        route("/chatroom/enter", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if ("true".equals(req.get("forceInit")) || !chatUsers.containsKey(me.id)) {
                    if (!"true".equals(req.get("forceInit"))) {
                        Map<String, Object> answer = ShopServer.fail("1", "聊天账号未初始化");
                        answer.put("data", ShopServer.obj("userId", me.id, "nickname", me.nickname));
                        return answer;
                    }
                    chatUsers.put(me.id, new String[]{me.nickname, UUID.randomUUID().toString()});
                }
                String[] chat = chatUsers.get(me.id);
                return ShopServer.ok(ShopServer.obj("userId", me.id, "nickname", me.nickname,
                        "easemobUsername", chat[0], "easemobPassword", chat[1]));
            }
        });
        route("/videolive/enter", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                LiveApi.Live live = server.live.live(req.getInt("id", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (live == null || live.status != 0) {
                    return ShopServer.fail("-1", "直播已结束");
                }
                if (me.id != live.anchorId && live.viewers.add(me.id)) {
                    visits.add("in " + me.id + " " + live.id);
                }
                return ShopServer.ok(detail(live, me));
            }
        });
        route("/videolive/quit", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                LiveApi.Live live = server.live.live(req.getInt("vlId", -1));
                if (live == null) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                if (me != null) {
                    live.viewers.remove(me.id);
                    visits.add("out " + me.id + " " + live.id);
                }
                return ShopServer.ok(ShopServer.obj("vlId", live.id, "fanUserId", me == null ? 0 : me.id, "inOut", 1));
            }
        });
        route("/videolive/detail", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Live live = server.live.live(req.getInt("id", -1));
                if (live == null) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                return ShopServer.ok(detail(live, server.live.me(req.get("ut"))));
            }
        });
        route("/fans/hotPhoto", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Live live = server.live.live(req.getInt("vlId", -1));
                if (live == null) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                LiveApi.Person me = server.live.me(req.get("ut"));
                List<Map.Entry<Integer, Integer>> fans = new ArrayList<>(live.points.entrySet());
                Collections.sort(fans, new Comparator<Map.Entry<Integer, Integer>>() {
                    @Override
                    public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                        return b.getValue() - a.getValue();
                    }
                });
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> fan : fans.subList(0, Math.min(fans.size(), req.getInt("pageSize", 10)))) {
                    list.add(ShopServer.obj("fanUserId", fan.getKey(), "headPicUrl", server.live.person(fan.getKey()).picture,
                            "isLoginUser", me != null && me.id == fan.getKey() ? 1 : 0, "point", fan.getValue()));
                }
                return ShopServer.ok(list);
            }
        });
        route("/follow/status", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                return ShopServer.ok(ShopServer.obj("isFollow", server.live.follows(me.id, req.getInt("anchorUserId", -1)) ? 1 : 0));
            }
        });
        route("/follow/add", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                LiveApi.Person anchor = server.live.person(req.getInt("anchorUserId", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (anchor == null || anchor.id == me.id) {
                    return ShopServer.fail("-1", "不能关注该用户");
                }
                LiveApi.Live live = server.live.liveOf(anchor.id);
                int point = 0;
                if (!server.live.follows(me.id, anchor.id) && live != null && live.viewers.contains(me.id)) {
                    Integer had = live.points.get(me.id);
                    live.points.put(me.id, (had == null ? 0 : had) + FOLLOW_POINTS);
                    point = FOLLOW_POINTS;
                }
                server.live.follow(me.id, anchor.id, true);
                return ShopServer.ok(ShopServer.obj("anchorUserId", anchor.id, "fanUserId", me.id,
                        "vlId", live == null ? "" : String.valueOf(live.id), "point", point));
            }
        });
        route("/product/addGoods", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                LiveApi.Live live = server.live.live(req.getInt("vlId", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (live == null || !live.mpIds.contains(req.get("mpId"))) {
                    return ShopServer.fail("-1", "直播没有该商品");
                }
                if (!goods.containsKey(live.id)) {
                    goods.put(live.id, new ArrayList<String>());
                }
                goods.get(live.id).add(req.get("mpId") + " by " + me.id);
                return ShopServer.ok(ShopServer.obj("vlId", live.id, "mpId", req.get("mpId")));
            }
        });
        route("/share/info", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Live live = server.live.live(req.getInt("vlId", -1));
                int target = req.getInt("shareTarget", 0);
                if (live == null) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                if (target < 1 || target > 5) {
                    return ShopServer.fail("-1", "分享渠道不存在");
                }
                return ShopServer.ok(ShopServer.obj("title", live.title, "nickname", server.live.person(live.anchorId).nickname,
                        "coverUrl", live.coverUrl, "shareUrl", ShopApi.H5 + "/live/share.html?vlId=" + live.id + "&target=" + target));
            }
        });
    }

    /**
     * Registers the route under the live prefix; it runs under the shared state's lock.
     */
    private void route(String path, final ShopServer.Route route) {
        server.route(PREFIX + path, new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) throws Exception {
                synchronized (server.live) {
                    return route.handle(req);
                }
            }
        });
    }

    /**
     * A live as its room shows it: as lists show it, with the points its fans gave.
     */
    private Map<String, Object> detail(LiveApi.Live live, LiveApi.Person viewer) {
        Map<String, Object> detail = server.live.item(live, viewer);
        int point = 0;
        for (int p : live.points.values()) {
            point += p;
        }
        detail.put("point", point);
        detail.put("startTime", live.startTime);
        return detail;
    }
}
