/*
 * Exercises the blog portlet against the in-process wiki server through PortletDriver, checking
 * the request attributes and stored preferences that each action and render leave. Every test
 * starts as a new user named writer plus a counter, with the wiki URL and show=all already stored
 * by an EDIT action, and builds its own blog and entries. WikiStandIn starts its server once for
 * the JVM, so entries from earlier tests stay on it; searches and blog listings therefore key on
 * the user name.
 */
package samples.webcenter.portlets.blog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.RenderRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import samples.webcenter.WikiStandIn;
import samples.webcenter.beans.BlogComment;
import samples.webcenter.beans.BlogEntry;
import samples.webcenter.portlets.PortletDriver;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.remote.WikiServiceProxy;

public class BlogPortletTest {

  private static int users;
  private String user;
  private String url;
  private PortletDriver blog;

  @Before
  public void setUp() throws Exception {
    url = WikiStandIn.url();
    // The counter is static, so the tests run as writer1, writer2 and so on and never reuse
    // another test's blog.
    user = "writer" + (++users);
    blog = new PortletDriver(new BlogPortlet(), user);
    blog.action(PortletMode.EDIT, "blog_url", url, "blog_show", "all");
  }

  @After
  public void restorePasscode() {
    // Undoes the passcode change made by errorsShownInTheView, so later tests can log in again.
    System.clearProperty("owc_wiki.passcode");
  }

  private RenderRequest view() throws Exception {
    RenderRequest request = blog.render(PortletMode.VIEW);
    // VIEW is expected to dispatch to view.jsp even when it reports an error.
    assertEquals("/samples/webcenter/portlets/blog/view.jsp", blog.renderResponse.getIncludedUrl());
    return request;
  }

  private String createEntry(String title, String content) throws Exception {
    blog.action(PortletMode.VIEW, "blog_action", "create", "blog_title", title, "blog_content", content);
    // The test expects a create to leave the new entry's id in the entry_id preference.
    return blog.preference("entry_id");
  }

  private List<String> titles(RenderRequest request) {
    List<String> titles = new ArrayList<String>();
    // The view lists entries in this map's iteration order, so assertions on these titles check
    // their order too.
    for (BlogEntry entry : ((Map<Long, BlogEntry>)request.getAttribute("blog_entries")).values()) {
      titles.add(entry.getTitle());
    }
    return titles;
  }

  @Test
  public void createBlogOnlyUnderOwnName() throws Exception {
    // A scope other than the user's own name is expected to be refused with invalid_blog.
    assertEquals("invalid_blog", blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", "someone").getAttribute("error_type"));
    assertNull(blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", user).getAttribute("error_type"));
    assertEquals(user, blog.preference("scope"));
    assertTrue(Arrays.asList((String[])view().getAttribute("blog_names")).contains(user));
  }

  @Test
  public void viewListsEntriesNewestFirstWithCommentCounts() throws Exception {
    blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", user);
    createEntry("First", "one");
    // The comment lands on First, the entry that the last create made current.
    blog.action(PortletMode.VIEW, "blog_action", "comment", "blog_comment_text", "Nice");
    createEntry("Second", "two");
    RenderRequest request = view();
    assertEquals(Arrays.asList("Second", "First"), titles(request));
    // The sizes line up with the titles: Second has no comment and First has one.
    assertArrayEquals(new int[] {0, 1}, (int[])request.getAttribute("blog_comment_sizes"));
    assertEquals(url + "/owc_wiki/blog/rss.jz", request.getAttribute("blog_rss_url"));
    assertNull(request.getAttribute("error_type"));

    // At most max_entries, and at least one
    blog.action(PortletMode.EDIT, "blog_max_entries", "0");
    request = view();
    // A stored maximum of 0 is shown as 1, as a Long.
    assertEquals(1L, request.getAttribute("blog_max_entries"));
    assertArrayEquals(new int[] {0, 0}, (int[])request.getAttribute("blog_comment_sizes"));
  }

  @Test
  public void entryViewUpdateCommentAndDelete() throws Exception {
    blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", user);
    String older = createEntry("Older", "old");
    String newer = createEntry("Newer", "new");
    // Makes the newer entry current, so the update and both comments below apply to it.
    blog.action(PortletMode.VIEW, "blog_show", "entry", "blog_entry_id", newer);
    blog.action(PortletMode.VIEW, "blog_action", "update", "blog_title", "Edited", "blog_content", "edited text");
    blog.action(PortletMode.VIEW, "blog_action", "comment", "blog_comment_text", "first");
    blog.action(PortletMode.VIEW, "blog_action", "comment", "blog_comment_text", "second");
    RenderRequest request = view();
    BlogEntry entry = (BlogEntry)request.getAttribute("blog_entry");
    assertEquals(Arrays.asList(newer, user, "Edited", "edited text"), Arrays.asList(entry.getId(), entry.getAuthor(), entry.getTitle(), entry.getContent()));
    List<String> comments = new ArrayList<String>();
    for (BlogComment comment : ((Map<Long, BlogComment>)request.getAttribute("blog_comments")).values()) {
      comments.add(comment.getAuthor() + ": " + comment.getContent());
    }
    // Comments are expected in the order they were written, each under the user's name.
    assertEquals(Arrays.asList(user + ": first", user + ": second"), comments);

    blog.action(PortletMode.VIEW, "blog_action", "delete");
    // Deleting the current entry makes the remaining older entry current.
    assertEquals(older, blog.preference("entry_id"));
    assertEquals("Older", ((BlogEntry)view().getAttribute("blog_entry")).getTitle());
    // Once the last entry is gone, all entries are shown
    blog.action(PortletMode.VIEW, "blog_action", "delete");
    assertEquals("all", blog.preference("show"));
    assertNull(view().getAttribute("error_type"));
  }

  @Test
  public void searchResultsReachTheNextViewOnce() throws Exception {
    blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", user);
    String id = createEntry("Searchable " + user, "text");
    // The lower-case query still matches the title Searchable writerN. The user name in it keeps
    // entries from earlier tests from matching, so exactly one result is expected.
    blog.action(PortletMode.VIEW, "blog_action", "search", "blog_search_text", "searchable " + user);
    RenderRequest request = view();
    SearchResult[] results = (SearchResult[])request.getAttribute("search_results");
    assertEquals(1, results.length);
    assertEquals(Arrays.asList(user, id), Arrays.asList(results[0].getScope(), results[0].getUrl()));
    assertEquals("searchable " + user, request.getAttribute("blog_search_text"));
    // Search results reach one render only; the next render has none.
    assertNull(view().getAttribute("search_results"));
  }

  @Test
  public void settingsAndNewEntryScreensReachTheNextViewOnce() throws Exception {
    blog.action(PortletMode.VIEW, "blog_action", "settings");
    assertEquals("true", view().getAttribute("blog_settings"));
    // The flag is gone from the second render.
    assertNull(view().getAttribute("blog_settings"));
    blog.action(PortletMode.VIEW, "blog_create", "true");
    assertEquals("true", view().getAttribute("blog_create"));
  }

  @Test
  public void editAndHelpModes() throws Exception {
    blog.action(PortletMode.EDIT, "blog_type", "personal", "blog_scope", "somebody", "blog_max_entries", "3");
    assertEquals(PortletMode.VIEW, blog.actionResponse.getPortletMode());
    // The URL is expected to change only in EDIT mode, so this VIEW action leaves it as it was set
    // up.
    blog.action(PortletMode.VIEW, "blog_url", "http://localhost:1");
    assertEquals(url, blog.preference("url"));
    RenderRequest request = blog.render(PortletMode.EDIT);
    assertEquals("/samples/webcenter/portlets/blog/edit.jsp", blog.renderResponse.getIncludedUrl());
    // Stored preferences come back as edit attributes, with max entries as the string 3.
    assertEquals(Arrays.asList(url, "personal", "somebody", "3"), Arrays.asList(request.getAttribute("blog_url"),
        request.getAttribute("blog_type"), request.getAttribute("blog_scope"), request.getAttribute("blog_max_entries")));
    blog.render(PortletMode.HELP);
    assertEquals("/samples/webcenter/portlets/blog/help.jsp", blog.renderResponse.getIncludedUrl());
  }

  @Test
  public void personalBlogTypeListsOnlyPersonalBlogs() throws Exception {
    WikiServiceProxy proxy = new WikiServiceProxy(url + "/owc_wiki/services/WikiRemoteService");
    // A domain named domain plus the user, made through the service directly, is listed as a blog
    // under type all but not under type personal.
    proxy.createDomain("domain" + user, "", "", proxy.login(user, "<WIKI_PASSCODE>"));
    blog.action(PortletMode.VIEW, "blog_action", "create_blog", "blog_scope", user);
    List<String> all = Arrays.asList((String[])view().getAttribute("blog_names"));
    assertTrue(all.contains(user) && all.contains("domain" + user));
    blog.action(PortletMode.EDIT, "blog_type", "personal");
    List<String> personal = Arrays.asList((String[])view().getAttribute("blog_names"));
    assertTrue(personal.contains(user) && !personal.contains("domain" + user));
  }

  @Test
  public void errorsShownInTheView() throws Exception {
    blog.action(PortletMode.EDIT, "blog_scope", "nobody");
    assertEquals("invalid_blog", view().getAttribute("error_type"));

    blog.action(PortletMode.EDIT, "blog_show", "entry", "blog_entry_id", "no-such-entry");
    assertEquals("invalid_blog_entry", view().getAttribute("error_type"));
    createEntry("Lost", "no blog to hold it");
    // Creating an entry under an unknown blog falls back to showing all entries.
    assertEquals("all", blog.preference("show"));

    // The wiki server runs in this JVM and compares the login password with this property, so
    // every login is now refused; the view reports this as other.
    System.setProperty("owc_wiki.passcode", "another passcode");
    assertEquals("other", view().getAttribute("error_type"));

    blog.action(PortletMode.EDIT, "blog_url", url + "/nowiki");
    // The host is the same, but the service path under /nowiki is not served; the view reports
    // this as invalid_service.
    assertEquals("invalid_service", view().getAttribute("error_type"));

    blog.action(PortletMode.EDIT, "blog_url", "http://localhost:1");
    // Port 1 on localhost is expected to have no listener; the view reports this as invalid_url.
    assertEquals("invalid_url", view().getAttribute("error_type"));
  }
}
