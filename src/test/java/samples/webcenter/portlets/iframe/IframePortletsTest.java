/*
 * Seeds the in-process wiki once with a domain, a page and a blog entry, all scoped to iframes,
 * then drives the iframe blog and wiki portlets through view, edit and help. Each test checks the
 * iframe source URL that the view builds from stored preferences, then fetches that URL to find
 * the seeded content.
 */
package samples.webcenter.portlets.iframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.portlet.RenderRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import samples.webcenter.WikiStandIn;
import samples.webcenter.portlets.PortletDriver;
import samples.webcenter.portlets.iframe.blog.BlogPortlet;
import samples.webcenter.portlets.iframe.wiki.WikiPortlet;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageType;
import samples.webcenter.services.wiki.remote.WikiServiceProxy;

public class IframePortletsTest {

  private static String url;

  @BeforeClass
  public static void createDomainAndPage() throws Exception {
    url = WikiStandIn.url();
    WikiServiceProxy proxy = new WikiServiceProxy(url + "/owc_wiki/services/WikiRemoteService");
    String key = proxy.login("iframes", "<WIKI_PASSCODE>");
    proxy.createDomain("iframes", "", "", key);
    // The page starts empty; savePage gives it the text that the wiki test later looks for.
    proxy.createPage("iframes", "Home", PageEditMode.value1, PageType.wiki, key);
    proxy.savePage("iframes", "Home", "Iframe home page", key);
    proxy.createBlogEntry("iframes", "Iframe blog entry", "text", key);
  }

  private static String fetch(String src) throws Exception {
    InputStream in = new URL(src).openStream();
    try {
      // The \A delimiter matches only at the start of input, so next returns the whole body as one
      // token; an empty body would throw NoSuchElementException.
      return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    } finally {
      in.close();
    }
  }

  /** Drives one iframe portlet through its modes; returns the iframe source of the view. */
  private String viewEditAndHelp(GenericPortlet portlet, String prefix, String jsps, String... preferences) throws Exception {
    PortletDriver driver = new PortletDriver(portlet, "iframes");
    // With no preferences stored, the view has no source to show.
    assertNull(driver.render(PortletMode.VIEW).getAttribute(prefix + "_src"));
    assertEquals(jsps + "view.jsp", driver.renderResponse.getIncludedUrl());

    // Stores the preferences passed as name, value pairs; an EDIT action is expected to return the
    // portlet to VIEW.
    driver.action(PortletMode.EDIT, preferences);
    assertEquals(PortletMode.VIEW, driver.actionResponse.getPortletMode());
    driver.render(PortletMode.EDIT);
    assertEquals(jsps + "edit.jsp", driver.renderResponse.getIncludedUrl());
    driver.render(PortletMode.HELP);
    assertEquals(jsps + "help.jsp", driver.renderResponse.getIncludedUrl());

    driver.action(PortletMode.VIEW, prefix + "_action", "settings");
    // The settings action reaches only the next render; the render after it has no action
    // attribute and shows the source.
    assertEquals("settings", driver.render(PortletMode.VIEW).getAttribute(prefix + "_action"));
    RenderRequest request = driver.render(PortletMode.VIEW);
    assertNull(request.getAttribute(prefix + "_action"));
    return (String)request.getAttribute(prefix + "_src");
  }

  @Test
  public void blogIframe() throws Exception {
    String src = viewEditAndHelp(new BlogPortlet(), "blog", "/samples/webcenter/portlets/iframe/blog/",
        "blog_url", url + "/", "blog_type", "1", "blog_scope", "iframes", "blog_theme", "dark", "blog_inline", "true");
    // The trailing slash of the stored URL is not doubled, type 1 selects domain=, and theme and
    // inline pass through as query values.
    assertEquals(url + "/owc_wiki/blog/list.jz?domain=iframes&theme=dark&inline=true", src);
    assertTrue(fetch(src).contains("Iframe blog entry"));

    PortletDriver personal = new PortletDriver(new BlogPortlet(), "iframes");
    personal.action(PortletMode.EDIT, "blog_url", url, "blog_type", "0", "blog_scope", "someone");
    // Type 0 selects name=, and theme and inline, never stored, come out empty.
    assertEquals(url + "/owc_wiki/blog/list.jz?name=someone&theme=&inline=", personal.render(PortletMode.VIEW).getAttribute("blog_src"));
  }

  @Test
  public void wikiIframe() throws Exception {
    String src = viewEditAndHelp(new WikiPortlet(), "wiki", "/samples/webcenter/portlets/iframe/wiki/",
        "wiki_url", url, "wiki_scope", "iframes", "wiki_page", "Home", "wiki_theme", "", "wiki_inline", "false");
    assertEquals(url + "/owc_wiki/page/show.jz?scope=iframes&page=Home&theme=&inline=false", src);
    // The saved text comes back rendered inside a paragraph.
    assertTrue(fetch(src).contains("<p>Iframe home page</p>"));
  }
}
