package progress.message.net.http.client.tunnel;

/**
 * The settings of an HTTP proxy that SSL sockets tunnel through.
 */
public interface IHttpProxyConfig {
}
