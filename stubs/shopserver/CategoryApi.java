// Stand-in shop server: the category tree (first level, second level, children with pictures).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryApi {
    /**
     * A category of any level; children of a first-level one are second level, and so on.
     */
    public static class Node {
        public final String id;
        public final String name;
        public final List<Node> children = new ArrayList<>();

        Node(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final List<Node> roots = new ArrayList<>();

    CategoryApi(ShopServer server) {
        roots.add(tree("1", "手机数码", new String[]{"手机", "华为", "小米"}, new String[]{"耳机", "蓝牙耳机", "头戴耳机"}));
        roots.add(tree("2", "服饰鞋包", new String[]{"女装", "连衣裙", "外套"}, new String[]{"鞋靴", "运动鞋"}));
        roots.add(tree("3", "家用电器", new String[]{"厨房电器", "电饭煲", "微波炉"}));
        server.route("/api/category/list", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return list(req.get("parentId"), req.get("level"));
            }
        });
    }

    private static Node tree(String id, String name, String[]... seconds) {
        Node root = new Node(id, name);
        int n = 0;
        for (String[] second : seconds) {
            Node child = new Node(id + "" + (++n), second[0]);
            for (int i = 1; i < second.length; i++) {
                child.children.add(new Node(child.id + i, second[i]));
            }
            root.children.add(child);
        }
        return root;
    }

    private Map<String, Object> list(String parentId, String level) {
        List<Object> categorys = new ArrayList<>();
        if ("1".equals(level)) {
            for (Node root : roots) {
                categorys.add(ShopServer.obj("categoryId", root.id, "categoryName", root.name));
            }
        } else {
            for (Node root : roots) {
                if (!root.id.equals(parentId)) {
                    continue;
                }
                for (Node second : root.children) {
                    List<Object> children = new ArrayList<>();
                    for (Node third : second.children) {
                        children.add(ShopServer.obj("categoryId", third.id, "categoryName", third.name,
                                "pictureUrl", "http://img.shop.example/category/" + third.id + ".png"));
                    }
                    categorys.add(ShopServer.obj("categoryId", second.id, "categoryName", second.name, "children", children));
                }
            }
        }
        return ShopServer.ok(ShopServer.obj("categorys", categorys));
    }
}
