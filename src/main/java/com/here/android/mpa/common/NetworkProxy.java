package com.here.android.mpa.common;

import com.nokia.maps.Checks;
import com.nokia.maps.annotation.HybridPlus;

import java.util.Objects;

/**
 * NetworkProxy describes HTTP proxy information used for network communication.
 */
@HybridPlus
public class NetworkProxy {

    /** Proxy credentials. */
    @HybridPlus
    public static class Credentials {
        private final String username;
        private final String password;

        /**
         * Constructs Credentials instance with provided parameters.
         *
         * @param username non-null string representing username of network credentials
         * @param password non-null string representing password of network credentials
         */
        public Credentials(String username, String password) {
            // Both values must be non-null, which lets equals and hashCode use them without null
            // guards.
            Checks.checkNotNull(username);
            Checks.checkNotNull(password);
            this.username = username;
            this.password = password;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Requires an exact class match, so a subclass instance never equals a Credentials and
            // equals stays symmetric.
            if (o == null || Credentials.class != o.getClass()) return false;
            Credentials that = (Credentials) o;
            return username.equals(that.username) &&
                    password.equals(that.password);
        }

        /**
         * Returns non-null password string.
         *
         * @return non-null string representing password of network credentials
         */
        public String getPassword() {
            return password;
        }

        /**
         * Returns non-null username string.
         *
         * @return non-null string representing username of network credentials
         */
        public String getUsername() {
            return username;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal credentials hash equally.
            return Objects.hash(username, password);
        }
    }

    private final Credentials credentials;
    private final String hostname;
    private final int port;

    /**
     * Constructs NetworkProxy instance with provided parameters.
     *
     * @param hostname proxy hostname to use
     * @param port proxy port to use
     */
    public NetworkProxy(String hostname, int port) {
        // Credentials are left null, and getCredentials then returns null.
        this(hostname, port, null);
    }

    /**
     * Constructs NetworkProxy instance with provided parameters.
     *
     * @param hostname non-null string representing proxy hostname to use
     * @param port value between 0 and 65535 representing proxy port to use
     * @param credentials nullable Credentials object. {@link Credentials}
     */
    public NetworkProxy(String hostname, int port, Credentials credentials) {
        Checks.checkArgument(hostname != null, "hostname can't be null");
        // The range is inclusive at both ends, up to 65535, the largest unsigned 16-bit value.
        // Values such as -1 or 65536 fail the check with a message naming the port.
        Checks.checkArgument(port >= 0 && port <= 65535, "port is out of range:" + port);
        this.hostname = hostname;
        this.port = port;
        this.credentials = credentials;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NetworkProxy.class != o.getClass()) return false;
        NetworkProxy that = (NetworkProxy) o;
        // Credentials may be null, hence Objects.equals. The hostname was checked non-null in the
        // constructor, so it can be compared directly.
        return port == that.port &&
                Objects.equals(credentials, that.credentials) &&
                hostname.equals(that.hostname);
    }

    /**
     * Returns nullable Credentials object.
     *
     * @return nullable {@link Credentials}
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Returns non-null hostname string.
     *
     * @return non-null string representing proxy hostname to use
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Returns value between 0 and 65535 representing proxy port to use.
     *
     * @return value between 0 and 65535 representing proxy port to use
     */
    public int getPort() {
        return port;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Null credentials hash as 0.
        return Objects.hash(credentials, hostname, port);
    }
}
