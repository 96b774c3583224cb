/*
 * Runs one login session through the domain and page operations of the remote wiki service against
 * the in-process server, checking that each change reads back. It then deletes what it made and
 * logs out.
 */
package samples.webcenter.services.wiki.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import org.junit.Test;

import samples.webcenter.WikiStandIn;
import samples.webcenter.services.wiki.DomainInfo;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageInfo;
import samples.webcenter.services.wiki.PageType;

public class WikiServiceProxyTest {

  @Test
  public void domainAndPageRoundTrip() throws Exception {
    WikiServiceProxy proxy = new WikiServiceProxy(WikiStandIn.url() + "/owc_wiki/services/WikiRemoteService");
    String key = proxy.login("pluto", "<WIKI_PASSCODE>");

    proxy.createDomain("proxytest", "Proxy test", "admin", key);
    proxy.editDomainInfo("proxytest", "Edited", "member", key);
    DomainInfo domain = proxy.getDomainInfo("proxytest", key);
    assertEquals("Edited", domain.getDescription());
    assertEquals("member", domain.getRequiredRoles());

    proxy.createPage("proxytest", "Home", PageEditMode.value2, PageType.wiki, key);
    proxy.savePage("proxytest", "Home", "Hello <wiki>", key);
    assertEquals("Hello <wiki>", proxy.getPlainPage("proxytest", "Home", key));
    // The rendered form escapes the angle brackets and wraps the text in a paragraph, while the
    // plain form keeps them as written.
    assertEquals("<p>Hello &lt;wiki&gt;</p>", proxy.getRenderedPage("proxytest", "Home", key));
    PageInfo info = proxy.getPageInfo("proxytest", "Home", key);
    // Checks identity, not equality: the edit mode and type read back are expected to be the
    // shared constants.
    assertSame(PageEditMode.value2, info.getEditMode());
    assertSame(PageType.wiki, info.getPageType());
    assertEquals("Home", proxy.getAllPageInfo("proxytest", 10, 0, key)[0].getName());

    proxy.deletePage("proxytest", "Home", key);
    assertEquals(0, proxy.getAllPageInfo("proxytest", 10, 0, key).length);
    proxy.deleteDomain("proxytest", key);
    assertEquals(0, proxy.getAllDomainInfo(10, 0, key).length);
    proxy.logout(key);
    // After logout, the same key must make any call fail with a RemoteException.
    try {
      proxy.getAllDomainInfo(10, 0, key);
      fail("a dropped key is refused");
    } catch (RemoteException e) {
    }
  }
}
