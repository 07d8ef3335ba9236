// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

final class ReviewRoutes {
    private final StubServer s;

    ReviewRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
    }
}
