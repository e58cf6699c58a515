/*
 * Adapts a given SSLContext to Apache HttpClient's SSLSocketFactory: both createSocket overrides
 * take their sockets from that context, and the layered one checks the host before returning.
 * verifyHostname fetches the session, which runs the handshake if needed, and matches the peer
 * certificate to the requested host with a strict verifier. A mismatch closes the socket and
 * throws.
 */
package com.velteza.alvevik.ws.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

public class VelteZaSslSocketFactory extends SSLSocketFactory {

	/** Hostname verifier */
	private final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier();

	/** SSL context */
	final SSLContext sslContext;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		verifyHostname(ssl, host);
		return ssl;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Create new instance
	 * 
	 * @param sslContext
	 *            SSL context used to create sockets
	 */
	public VelteZaSslSocketFactory(SSLContext sslContext)
			throws KeyManagementException, NoSuchAlgorithmException,
			KeyStoreException, UnrecoverableKeyException {
		// A null key store builds the superclass without client keys. The sockets made in this
		// class come from sslContext instead.
		super((KeyStore) null);
		this.sslContext = sslContext;
	}

	/**
	 * Verify hostname
	 * 
	 * @param sslSocket
	 * @param host
	 * @throws IOException
	 */
	private void verifyHostname(SSLSocket sslSocket, String host)
			throws IOException {
		SSLSession session = sslSocket.getSession();
		if (!hostnameVerifier.verify(host, session)) {
			// Closing before throwing keeps the rejected, already handshaken socket from staying
			// open with no caller holding it.
			sslSocket.close();
			throw new SSLPeerUnverifiedException("Hostname verification failed");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSecure(Socket socket) {
		return socket instanceof SSLSocket;
	}
}
