package samples.webcenter;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** Starts the wiki stand-in of stubs/ in-process, once, on a free port on localhost. */
public class WikiStandIn {

  private static Server server;

  /**
   * Start the stand-in if it is not running.
   *
   * @return The wiki URL, as the portlets' url preference takes it
   * @exception Exception if the stand-in cannot start
   */
  public static synchronized String url() throws Exception {
    // The server is started once per JVM and never stopped, so every test sees the same server and
    // its data.
    if (server == null) {
      // Port 0 lets the system pick a free port. The return line reads back the port it chose.
      server = new Server(new InetSocketAddress("localhost", 0));
      // The webapp directory is resolved against the working directory.
      server.setHandler(new WebAppContext("stubs/owc_wiki", "/owc_wiki"));
      server.start();
    }
    return "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
  }
}
