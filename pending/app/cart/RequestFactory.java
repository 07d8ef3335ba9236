package app.cart;

public final class RequestFactory {

    /**
     * Builds a fresh h6.h_2 each call and applies value through s.
     */
    public static h6.a_2 create(int value) {
        h6.h_2 options = new h6.h_2();
        return options.s(value);
    }
}
