// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

final class HomeRoutes {
    private final StubServer s;

    HomeRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
    }
}
