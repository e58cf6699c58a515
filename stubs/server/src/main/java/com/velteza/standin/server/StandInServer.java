// Stand-in for the app's own server, which can't be had here. One process, state in memory, on
// the port the app's string resources name (http://127.0.0.1:8080/). Run it with
//   mvn -B -o -q -f stubs/server/pom.xml compile exec:java [-Dexec.args="PORT EMAIL PASSWORD"]
// or start it from a test with StandInServer.start(port).
package com.velteza.standin.server;

import com.sun.net.httpserver.HttpServer;
import com.velteza.standin.pusher.PusherStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer implements AutoCloseable {

    public static final int DEFAULT_PORT = 8080;
    /** The account the command line starts with when no other is given. */
    public static final String DEFAULT_EMAIL = "driver@example.com";
    public static final String DEFAULT_PASSWORD = "password";

    private final Store store = new Store();
    private final Http.Router router = new Http.Router();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final BulkImportApi bulkImport;

    private StandInServer(int port) throws IOException {
        NoteApi notes = new NoteApi(store);
        RouteApi routes = new RouteApi(store, notes);
        new AccountApi(store).register(router);
        new RegistrationApi(store).register(router);
        routes.register(router);
        notes.register(router);
        new TeamApi(store).register(router);
        new RouteExportApi(store).register(router);
        new WorkflowApi(store).register(router);
        new ErpApi(store).register(router);
        new TrackingApi(store).register(router);
        new AccountDataApi().register(router);
        new ScanApi(store).register(router);
        new AddressBarcodeApi(store).register(router);
        new GeocodingApi(store).register(router);
        new VehicleApi(store).register(router);
        (bulkImport = new BulkImportApi(store)).register(router);
        new BroadcastingApi(store).register(router);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Http.Reply reply;
            try {
                reply = router.dispatch(new Http.Call(exchange), store);
            } catch (Http.ApiError e) {
                reply = Http.Reply.json(e.status, e.body);
            } catch (RuntimeException e) {
                reply = Http.Reply.json(500, Http.ApiError.of(500, "Server error: " + e).body);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
            exchange.close();
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port); stop it with close(). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        try {
            // The real-time service the server publishes on, where the app's client library looks for it.
            s.store.pusher = PusherStandIn.start(PusherStandIn.DEFAULT_PORT);
        } catch (Exception e) {
            System.err.println("Real-time events stand-in not started on port " + PusherStandIn.DEFAULT_PORT + ": " + e);
        }
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The state, for a test to add members, grant a plan or add note types. */
    public Store store() {
        return store;
    }

    /** The certificate of the account's geocoding service (BulkImportApi), for a device to trust. */
    public static java.security.cert.X509Certificate geocoderCertificate() {
        return BulkImportApi.certificate();
    }

    /** The real-time service (Pusher's stand-in), or null when its port could not be had. */
    public PusherStandIn pusher() {
        return store.pusher;
    }

    @Override
    public void close() {
        if (store.pusher != null) {
            store.pusher.close();
        }
        bulkImport.close();
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String email = args.length > 1 ? args[1] : DEFAULT_EMAIL;
        String password = args.length > 2 ? args[2] : DEFAULT_PASSWORD;
        StandInServer s = start(port);
        s.store.addMember(email, password, "Demo", "Driver");
        System.out.println("Server stand-in listening on http://127.0.0.1:" + s.port() + "/ (sign in as "
                + email + ")");
        if (s.pusher() != null) {
            System.out.println("Real-time events on wss://" + PusherStandIn.HOST + ":" + s.pusher().getPort() + "/ (app key "
                    + PusherStandIn.APP_KEY + ")");
        }
    }
}
