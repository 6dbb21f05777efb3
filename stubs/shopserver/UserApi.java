// Stand-in shop server: user home pages, follow and unfollow, the people a user follows and a user's
// fans (paginated), a user's past lives, fans' points per anchor and per live, base info and counts;
// all computed from LiveApi's people, lives and follows. The viewer is the person of the token "ut".
package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserApi {
    private final LiveApi live;

    UserApi(final ShopServer server) {
        live = server.live;
        server.route("/social/vl/user/homepage", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = live.me(req.get("ut"));
                // without an anchorUserId the page is one's own
                LiveApi.Person person = req.get("anchorUserId") == null ? me : live.person(req.getInt("anchorUserId", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (person == null) {
                    return ShopServer.fail("-1", "用户不存在");
                }
                LiveApi.Live on = live.liveOf(person.id);
                return ShopServer.ok(ShopServer.obj("userId", person.id, "headPicUrl", person.picture,
                        "nickname", person.nickname, "sex", person.sex, "followCount", following(person.id).size(),
                        "fanCount", live.fans(person.id).size(), "videoLiveCount", String.valueOf(livesOf(person.id).size()),
                        "isFollow", live.follows(me.id, person.id) ? 1 : 0, "videoLiveVO", on == null ? null : live.item(on, me)));
            }
        });
        ShopServer.Route follow = new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = live.me(req.get("ut"));
                LiveApi.Person whom = live.person(req.getInt("anchorUserId", -1));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                if (whom == null || whom == me) {
                    return ShopServer.fail("-1", whom == null ? "用户不存在" : "不能关注自己");
                }
                boolean on = !req.path.endsWith("/unfollow");
                live.follow(me.id, whom.id, on);
                return ShopServer.ok(ShopServer.obj("anchorUserId", whom.id, "fanUserId", me.id, "status", on ? 1 : 0));
            }
        };
        server.route("/social/vl/follow/follow", follow);
        server.route("/social/vl/follow/unfollow", follow);
        ShopServer.Route people = new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                int id = req.getInt("anchorUserId", -1);
                List<Integer> ids = req.path.endsWith("/fans/list") ? live.fans(id) : following(id);
                LiveApi.Person me = live.me(req.get("ut"));
                List<Object> rows = new ArrayList<>();
                for (int i : page(ids, req)) {
                    LiveApi.Person person = live.person(i);
                    rows.add(ShopServer.obj("userId", person.id, "nickname", person.nickname, "headPicUrl", person.picture,
                            "count", live.fans(person.id).size(), "isFollow", me != null && live.follows(me.id, person.id) ? 1 : 0));
                }
                return ShopServer.ok(ShopServer.obj("total", ids.size(), "listObj", rows));
            }
        };
        server.route("/social/vl/follow/list", people);
        server.route("/social/vl/fans/list", people);
        server.route("/social/vl/videolive/history", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                List<LiveApi.Live> lives = livesOf(req.getInt("anchorUserId", -1));
                LiveApi.Person me = live.me(req.get("ut"));
                List<Object> rows = new ArrayList<>();
                for (LiveApi.Live one : page(lives, req)) {
                    rows.add(live.item(one, me));
                }
                return ShopServer.ok(ShopServer.obj("total", lives.size(), "listObj", rows));
            }
        });
        server.route("/social/vl/fans/ranking", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                int anchorId = req.getInt("anchorUserId", -1);
                LiveApi.Live one = live.live(req.getInt("vlId", -1));
                if (req.get("vlId") != null && (one == null || one.anchorId != anchorId)) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                Map<Integer, Integer> points;
                synchronized (live) {
                    points = one == null ? live.totalPoints(anchorId) : new LinkedHashMap<>(one.points);
                }
                return ShopServer.ok(ranking(points, anchorId, one == null ? 0 : one.id, req.getInt("pageSize", 10)));
            }
        });
        server.route("/social/vl/fans/sumPoint", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person anchor = live.person(req.getInt("anchorUserId", -1));
                if (anchor == null) {
                    return ShopServer.fail("-1", "用户不存在");
                }
                int point = 0;
                for (int each : live.totalPoints(anchor.id).values()) {
                    point += each;
                }
                return ShopServer.ok(ShopServer.obj("headPicUrl", anchor.picture, "nickname", anchor.nickname,
                        "point", point, "sex", anchor.sex));
            }
        });
        server.route("/social/vl/user/baseInfo", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person person = live.person(req.getInt("userId", -1));
                if (person == null) {
                    return ShopServer.fail("-1", "用户不存在");
                }
                LiveApi.Person me = live.me(req.get("ut"));
                return ShopServer.ok(ShopServer.obj("id", person.id, "nickname", person.nickname, "sex", person.sex,
                        "headPicUrl", person.picture, "isLoginUser", person == me ? 1 : 0));
            }
        });
        server.route("/social/vl/user/followNum", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                int id = req.getInt("anchorUserId", -1);
                return ShopServer.ok(ShopServer.obj("fanCount", live.fans(id).size(), "followCount", following(id).size()));
            }
        });
        server.route("/social/vl/user/releaseNum", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return ShopServer.ok(ShopServer.obj("total", livesOf(req.getInt("anchorUserId", -1)).size()));
            }
        });
    }

    /**
     * The ids of the people someone follows, in the order followed.
     */
    private List<Integer> following(int who) {
        synchronized (live) {
            return live.follows.containsKey(who) ? new ArrayList<>(live.follows.get(who)) : new ArrayList<Integer>();
        }
    }

    /**
     * An anchor's lives, newest first.
     */
    private List<LiveApi.Live> livesOf(int anchorId) {
        List<LiveApi.Live> lives = new ArrayList<>();
        synchronized (live) {
            for (LiveApi.Live one : live.lives) {
                if (one.anchorId == anchorId) {
                    lives.add(one);
                }
            }
        }
        return lives;
    }

    /**
     * The page pageNo (from 1) of pageSize items.
     */
    private static <T> List<T> page(List<T> all, ShopServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int from = (Math.max(1, req.getInt("pageNo", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * The fans with the most points first.
     */
    private List<Object> ranking(Map<Integer, Integer> map, int anchorId, int vlId, int pageSize) {
        List<Map.Entry<Integer, Integer>> points = new ArrayList<>(map.entrySet());
        Collections.sort(points, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : points.subList(0, Math.min(pageSize, points.size()))) {
            LiveApi.Person fan = live.person(entry.getKey());
            rows.add(ShopServer.obj("anchorUserId", anchorId, "fanUserId", fan.id, "vlId", vlId,
                    "headPicUrl", fan.picture, "nickname", fan.nickname, "sex", fan.sex, "point", entry.getValue()));
        }
        return rows;
    }
}
