// Stand-in for a ShareSDK share target (cn.sharesdk.framework.Platform): its client counts as
// installed unless the system property "sharesdk.absent" (a comma list of platform names, read at
// call time) names it. share() reports on a worker thread, as the SDK does: onComplete when the
// client is there and the params carry a title and a URL, onError otherwise.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /**
     * The action code reported with a share's outcome.
     */
    public static final int ACTION_SHARE = 9;
    private static final String ABSENT_PROPERTY = "sharesdk.absent";

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        for (String absent : System.getProperty(ABSENT_PROPERTY, "").split(",")) {
            if (absent.trim().equals(name)) {
                return false;
            }
        }
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only the title and URL are checked and returned here, unlike ShareSDK, which sends type,
     * text and image too.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener target = listener;
        final boolean client = isClientValid();
        // onCancel is never called here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                String url = empty(params.url) ? params.titleUrl : params.url;
                if (!client) {
                    target.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
                } else if (empty(params.title) || empty(url)) {
                    target.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("a share needs a title and a URL"));
                } else {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("title", params.title);
                    result.put("url", url);
                    target.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        }, "sharesdk-" + name).start();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String titleUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
