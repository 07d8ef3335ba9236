// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

final class CallRoutes {
    private final StubServer s;

    CallRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
    }
}
