package app.cart;

public final class RequestFactory {

    /**
     * Builds a fresh com.bumptech.glide.request.RequestOptions each call and applies value as the placeholder.
     */
    public static com.bumptech.glide.request.RequestOptions create(int value) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        return options.placeholder(value);
    }

    /**
     * Options for a user's avatar: the given drawable stands in while it loads.
     */
    public static com.bumptech.glide.request.RequestOptions userAvatar(int res) {
        return com.bumptech.glide.request.RequestOptions.placeholderOf(res);
    }
}
