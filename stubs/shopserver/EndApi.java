// Stand-in shop server: the end of a live. Its anchor closes it: the live becomes ended (status 1) for
// the lists and the viewer's room, and the answer gives its cover, title and length in seconds.
package shopserver;

public class EndApi {
    EndApi(final ShopServer server) {
        server.route("/social/vl/videolive/close", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                LiveApi.Person me = server.live.me(req.get("ut"));
                if (me == null) {
                    return ShopServer.fail("99", "请先登录");
                }
                LiveApi.Live live = server.live.live(req.getInt("id", -1));
                if (live == null || live.anchorId != me.id) {
                    return ShopServer.fail("-1", "直播不存在");
                }
                synchronized (server.live) {
                    if (live.status == 0) {
                        server.live.end(live);
                    }
                    return ShopServer.ok(ShopServer.obj("id", live.id, "title", live.title, "coverUrl", live.coverUrl,
                            "status", live.status, "liveTime", (int) ((live.endTime - live.startTime) / 1000)));
                }
            }
        });
    }
}
