// Stand-in shop server: the live side's state, shared by the live endpoints: people (anchors and viewers;
// a logged-in user becomes one on first use, found through the login token), their lives (status 0 live,
// 1 ended) with chat room, push and pull URLs, viewers, products and fans' points, and who follows whom.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveApi {
    static final String STREAM_HOST = "rtmp://ody.p2p.uplive.ks-cdn.com/live/";

    public static class Person {
        public final int id;
        public final String phone;
        public String nickname;
        public String picture;
        public int sex;

        Person(int id, String phone, String nickname, String picture) {
            this.id = id;
            this.phone = phone;
            this.nickname = nickname;
            this.picture = picture;
        }
    }

    public static class Live {
        public final int id;
        public final int anchorId;
        public String title;
        public String location;
        public String coverUrl;
        public String coverSource;
        /**
         * 0 live, 1 ended.
         */
        public int status;
        public final String chatroomId;
        public final String pushUrl;
        public final String pullUrl;
        public long startTime = System.currentTimeMillis();
        public long endTime;
        public final Set<Integer> viewers = new LinkedHashSet<>();
        public final List<String> mpIds = new ArrayList<>();
        /**
         * Points each fan gave in this live.
         */
        public final Map<Integer, Integer> points = new LinkedHashMap<>();

        Live(int id, int anchorId) {
            this.id = id;
            this.anchorId = anchorId;
            this.chatroomId = String.valueOf(20000 + id);
            this.pushUrl = STREAM_HOST + "vl" + id;
            this.pullUrl = STREAM_HOST + "vl" + id;
        }
    }

    public final Map<Integer, Person> people = new LinkedHashMap<>();
    public final List<Live> lives = new ArrayList<>();
    /**
     * Who follows whom: follower id to the ids followed.
     */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    private final ShopServer server;
    private int nextPerson = 100;
    private int nextLive = 1;

    LiveApi(final ShopServer server) {
        this.server = server;
        server.route("/social/vl/product/list", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                Live live = live(req.getInt("vlId", -1));
                if (live == null) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                return ShopServer.ok(products(live, req.getInt("pageSize", 50)));
            }
        });
        String[] cities = {"上海市", "北京市", "广东省", "浙江省", "四川省", "湖北省"};
        for (int i = 1; i <= 6; i++) {
            Person anchor = add(null, "主播" + i);
            anchor.sex = i % 2;
            for (int j = 0; j < 2; j++) {
                Live live = newLive(anchor, anchor.nickname + "的直播" + (j + 1), ShopApi.IMG + "live/cover" + i + j + ".png");
                live.location = cities[i - 1];
                live.mpIds.add(String.valueOf(1001 + i));
                live.mpIds.add(String.valueOf(1002 + i));
                if (j == 1 || i > 4) {
                    end(live);
                }
                for (int k = 0; k < 3; k++) {
                    live.points.put(anchor.id == 101 ? 102 + k : 101 + k, 30 - 10 * k);
                }
            }
        }
    }

    private Person add(String phone, String nickname) {
        int id = ++nextPerson;
        Person person = new Person(id, phone, nickname, ShopApi.IMG + "people/" + id + ".png");
        people.put(id, person);
        return person;
    }

    /**
     * The person of the logged-in user, made on first use; null when the token is nobody's.
     */
    public synchronized Person me(String ut) {
        LoginApi.User user = ut == null ? null : server.login.byToken(ut);
        if (user == null) {
            return null;
        }
        for (Person person : people.values()) {
            if (user.phone.equals(person.phone)) {
                return person;
            }
        }
        Person person = add(user.phone, user.nickname);
        person.picture = user.picture;
        return person;
    }

    public synchronized Person person(int id) {
        return people.get(id);
    }

    public synchronized Live live(int id) {
        for (Live live : lives) {
            if (live.id == id) {
                return live;
            }
        }
        return null;
    }

    public synchronized Live newLive(Person anchor, String title, String coverUrl) {
        Live live = new Live(nextLive++, anchor.id);
        live.title = title;
        live.coverUrl = coverUrl;
        lives.add(0, live);
        return live;
    }

    public synchronized void end(Live live) {
        live.status = 1;
        live.endTime = System.currentTimeMillis();
    }

    /**
     * The anchor's running live, or null.
     */
    public synchronized Live liveOf(int anchorId) {
        for (Live live : lives) {
            if (live.anchorId == anchorId && live.status == 0) {
                return live;
            }
        }
        return null;
    }

    public synchronized boolean follows(int who, int whom) {
        return follows.containsKey(who) && follows.get(who).contains(whom);
    }

    public synchronized void follow(int who, int whom, boolean on) {
        if (!follows.containsKey(who)) {
            follows.put(who, new LinkedHashSet<Integer>());
        }
        if (on) {
            follows.get(who).add(whom);
        } else {
            follows.get(who).remove(whom);
        }
    }

    /**
     * The ids of those who follow whom.
     */
    public synchronized List<Integer> fans(int whom) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> entry : follows.entrySet()) {
            if (entry.getValue().contains(whom)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /**
     * All the points the fans gave an anchor, over all the anchor's lives.
     */
    public synchronized Map<Integer, Integer> totalPoints(int anchorId) {
        Map<Integer, Integer> total = new LinkedHashMap<>();
        for (Live live : lives) {
            if (live.anchorId != anchorId) {
                continue;
            }
            for (Map.Entry<Integer, Integer> entry : live.points.entrySet()) {
                Integer had = total.get(entry.getKey());
                total.put(entry.getKey(), (had == null ? 0 : had) + entry.getValue());
            }
        }
        return total;
    }

    /**
     * The products of a live as its product panels show them; price and stock go as text, and a
     * lackOfStock of "0" marks a product sold out.
     */
    public synchronized Map<String, Object> products(Live live, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (String mpId : live.mpIds) {
            ShopApi.Product product = server.shop.product(mpId);
            if (product == null || list.size() >= pageSize) {
                continue;
            }
            list.add(ShopServer.obj("vlId", live.id, "mpId", Integer.parseInt(mpId), "anchorUserId", live.anchorId,
                    "merchantProduct", ShopServer.obj("mpId", Integer.parseInt(mpId), "picUrl", product.picUrl(),
                            "chineseName", product.name, "price", ShopApi.money(product.price),
                            "lackOfStock", String.valueOf(product.stockNum), "managementState", 1)));
        }
        return ShopServer.obj("total", list.size(), "listObj", list);
    }

    /**
     * A live as the lists and pages show it.
     */
    public synchronized Map<String, Object> item(Live live, Person viewer) {
        Person anchor = people.get(live.anchorId);
        return ShopServer.obj("id", live.id, "title", live.title, "location", live.location, "coverUrl", live.coverUrl,
                "status", live.status, "chatroomId", live.chatroomId, "pushUrl", live.pushUrl, "pullUrl", live.pullUrl,
                "anchorUserId", anchor.id, "anchorName", anchor.nickname, "anchorPicture", anchor.picture,
                "viewersCount", live.viewers.size(), "isLoginUser", viewer != null && viewer.id == anchor.id ? 1 : 0);
    }
}
