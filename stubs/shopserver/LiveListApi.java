// Stand-in shop server: the live lists. The hot list pages through every live, running ones first;
// the following list pages through the running lives of the anchors the logged-in user follows
// (data null when the user follows nobody, total 0 when none of them is live).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LiveListApi {
    private final ShopServer server;

    LiveListApi(final ShopServer server) {
        this.server = server;
        server.route("/social/vl/videolive/hotList", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                List<LiveApi.Live> hot = new ArrayList<>();
                synchronized (server.live) {
                    for (int status = 0; status <= 1; status++) {
                        for (LiveApi.Live live : server.live.lives) {
                            if (live.status == status) {
                                hot.add(live);
                            }
                        }
                    }
                }
                return ShopServer.ok(page(hot, me, req));
            }
        });
        server.route("/social/vl/videolive/followList", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "未登录");
                }
                List<LiveApi.Live> running = new ArrayList<>();
                synchronized (server.live) {
                    Set<Integer> followed = server.live.follows.get(me.id);
                    if (followed == null || followed.isEmpty()) {
                        return ShopServer.ok(null);
                    }
                    for (LiveApi.Live live : server.live.lives) {
                        if (live.status == 0 && followed.contains(live.anchorId)) {
                            running.add(live);
                        }
                    }
                }
                return ShopServer.ok(page(running, me, req));
            }
        });
    }

    /**
     * The page pageNo (from 1) of pageSize lives as the lists show them, with the total.
     */
    private Object page(List<LiveApi.Live> lives, LiveApi.Person me, ShopServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int from = (Math.max(1, req.getInt("pageNo", 1)) - 1) * size;
        List<Object> listObj = new ArrayList<>();
        for (int i = from; i < Math.min(lives.size(), from + size); i++) {
            listObj.add(server.live.item(lives.get(i), me));
        }
        return ShopServer.obj("total", lives.size(), "listObj", listObj);
    }
}
