/*
 * Stand-in for the remote WebCenter Wiki and Blog server, which is Oracle's product and can't be had here:
 * a small in-memory implementation of every WikiService operation, deployed by server-config.wsdd as
 * /owc_wiki/services/WikiRemoteService. The passcode that login takes is the system property
 * owc_wiki.passcode, by default the passcode written in BlogPortlet.
 */
package stubs.wiki;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import samples.webcenter.services.wiki.BlogType;
import samples.webcenter.services.wiki.DomainInfo;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageInfo;
import samples.webcenter.services.wiki.PageType;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.SearchType;
import samples.webcenter.services.wiki.remote.WikiService;

public class WikiServiceImpl implements WikiService {

  public static final String PASSCODE = "owc_wiki.passcode";

  /** A blog entry and its comments, newest comment first. */
  static class Entry {
    String id, blog, author, title, content;
    Date date = new Date();
    List<String> comments = new CopyOnWriteArrayList<String>();
  }

  static final Map<String, String> users = new ConcurrentHashMap<String, String>();
  static final Map<String, DomainInfo> domains = new ConcurrentSkipListMap<String, DomainInfo>();
  static final Map<String, PageInfo> pages = new ConcurrentSkipListMap<String, PageInfo>();
  static final Map<String, String> contents = new ConcurrentHashMap<String, String>();
  static final Collection<String> personalBlogs = new ConcurrentSkipListSet<String>();
  // Newest first
  static final List<Entry> entries = new CopyOnWriteArrayList<Entry>();
  static final AtomicInteger lastId = new AtomicInteger();

  static String format(Date date) {
    return new SimpleDateFormat("MM/dd/yyyy HH:mm").format(date);
  }

  static String escape(String text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  static String render(String text) {
    String html = escape(text.trim());
    return "<p>" + html.replaceAll("\\r?\\n\\s*\\r?\\n", "</p><p>").replace("\n", "<br/>") + "</p>";
  }

  static boolean isBlog(String spec) {
    return spec != null && (personalBlogs.contains(spec) || domains.containsKey(spec));
  }

  static List<Entry> entriesOf(String blog) {
    List<Entry> list = new ArrayList<Entry>();
    for (Entry entry : entries) {
      if (entry.blog.equals(blog)) {
        list.add(entry);
      }
    }
    return list;
  }

  private static <T> List<T> slice(Collection<T> all, int maxResults, int forward) {
    List<T> list = new ArrayList<T>(all);
    list = list.subList(Math.min(Math.max(forward, 0), list.size()), list.size());
    return (maxResults > 0 && maxResults < list.size()) ? list.subList(0, maxResults) : list;
  }

  private String user(String authkey) throws RemoteException {
    String user = (authkey == null) ? null : users.get(authkey);
    if (user == null) {
      throw new RemoteException("Invalid key");
    }
    return user;
  }

  private DomainInfo domain(String domainName, String authkey) throws RemoteException {
    user(authkey);
    DomainInfo domain = (domainName == null) ? null : domains.get(domainName);
    if (domain == null) {
      throw new RemoteException("Unknown domain " + domainName);
    }
    return domain;
  }

  private PageInfo page(String scope, String pageName, String authkey) throws RemoteException {
    user(authkey);
    PageInfo page = pages.get(scope + "/" + pageName);
    if (page == null) {
      throw new RemoteException("Unknown page " + scope + "/" + pageName);
    }
    return page;
  }

  private Entry entry(String entryURL, String authkey) throws RemoteException {
    user(authkey);
    for (Entry entry : entries) {
      if (entry.id.equals(entryURL)) {
        return entry;
      }
    }
    throw new RemoteException("Unknown blog entry " + entryURL);
  }

  private void blog(String blogSpecification, String authkey) throws RemoteException {
    user(authkey);
    if (!isBlog(blogSpecification)) {
      throw new RemoteException("Unknown blog " + blogSpecification);
    }
  }

  public String login(String username, String password) throws RemoteException {
    if (!System.getProperty(PASSCODE, "<WIKI_PASSCODE>").equals(password)) {
      throw new RemoteException("Login refused for " + username);
    }
    String key = UUID.randomUUID().toString();
    users.put(key, username);
    return key;
  }

  public void logout(String authkey) {
    users.remove(authkey);
  }

  public void createDomain(String domainName, String description, String requiredRoles, String authkey) throws RemoteException {
    user(authkey);
    if (domainName == null || domains.containsKey(domainName)) {
      throw new RemoteException("Domain exists: " + domainName);
    }
    domains.put(domainName, new DomainInfo(domainName, description, requiredRoles));
  }

  public void editDomainInfo(String domainName, String description, String requiredRoles, String authkey) throws RemoteException {
    DomainInfo domain = domain(domainName, authkey);
    domain.setDescription(description);
    domain.setRequiredRoles(requiredRoles);
  }

  public DomainInfo getDomainInfo(String domainName, String authkey) throws RemoteException {
    return domain(domainName, authkey);
  }

  public DomainInfo[] getAllDomainInfo(int maxResults, int forward, String authkey) throws RemoteException {
    user(authkey);
    return slice(domains.values(), maxResults, forward).toArray(new DomainInfo[0]);
  }

  public void deleteDomain(String domainName, String authkey) throws RemoteException {
    for (PageInfo page : getAllPageInfo(domainName, -1, 0, authkey)) {
      deletePage(domainName, page.getName(), authkey);
    }
    domains.remove(domainName);
  }

  public void createPage(String scope, String pageName, PageEditMode editMode, PageType pageType, String authkey) throws RemoteException {
    domain(scope, authkey);
    String id = scope + "/" + pageName;
    if (pageName == null || pages.containsKey(id)) {
      throw new RemoteException("Page exists: " + id);
    }
    pages.put(id, new PageInfo(scope, pageName, editMode, pageType));
    contents.put(id, "");
  }

  public void savePage(String scope, String pageName, String content, String authkey) throws RemoteException {
    page(scope, pageName, authkey);
    contents.put(scope + "/" + pageName, (content == null) ? "" : content);
  }

  public String getPlainPage(String scope, String pageName, String authkey) throws RemoteException {
    page(scope, pageName, authkey);
    return contents.get(scope + "/" + pageName);
  }

  public String getRenderedPage(String scope, String pageName, String authkey) throws RemoteException {
    return render(getPlainPage(scope, pageName, authkey));
  }

  public PageInfo getPageInfo(String scope, String pageName, String authkey) throws RemoteException {
    return page(scope, pageName, authkey);
  }

  public PageInfo[] getAllPageInfo(String scope, int maxResults, int forward, String authkey) throws RemoteException {
    domain(scope, authkey);
    List<PageInfo> list = new ArrayList<PageInfo>();
    for (PageInfo page : pages.values()) {
      if (page.getScope().equals(scope)) {
        list.add(page);
      }
    }
    return slice(list, maxResults, forward).toArray(new PageInfo[0]);
  }

  public void deletePage(String scope, String pageName, String authkey) throws RemoteException {
    page(scope, pageName, authkey);
    pages.remove(scope + "/" + pageName);
    contents.remove(scope + "/" + pageName);
  }

  /** Enables the personal blog of the user that the key belongs to. */
  public boolean enablePersonalBlog(String blogSpecification, boolean createBlog, String authkey) throws RemoteException {
    String user = user(authkey);
    if (createBlog) {
      personalBlogs.add(user);
    }
    return personalBlogs.contains(user);
  }

  public String[] getListofBlogs(BlogType blogtype, String filterString, int maxResults, int forward, String authkey) throws RemoteException {
    user(authkey);
    List<String> names = new ArrayList<String>();
    if (blogtype != BlogType.domain) {
      names.addAll(personalBlogs);
    }
    if (blogtype != BlogType.personal) {
      names.addAll(domains.keySet());
    }
    List<String> found = new ArrayList<String>();
    for (String name : names) {
      if (filterString == null || name.contains(filterString)) {
        found.add(name);
      }
    }
    return slice(found, maxResults, forward).toArray(new String[0]);
  }

  public void createBlogEntry(String blogSpecification, String title, String content, String authkey) throws RemoteException {
    blog(blogSpecification, authkey);
    Entry entry = new Entry();
    entry.id = String.valueOf(lastId.incrementAndGet());
    entry.blog = blogSpecification;
    entry.author = user(authkey);
    entry.title = title;
    entry.content = content;
    entries.add(0, entry);
  }

  public void editBlogEntry(String entryURL, String title, String content, String authkey) throws RemoteException {
    Entry entry = entry(entryURL, authkey);
    entry.title = title;
    entry.content = content;
  }

  public void deleteBlogEntry(String entryURL, String authkey) throws RemoteException {
    entries.remove(entry(entryURL, authkey));
  }

  public String getBlogEntry(String entryURL, String authkey) throws RemoteException {
    Entry entry = entry(entryURL, authkey);
    return entry.author + ": " + entry.title + ", " + format(entry.date) + " " + entry.content;
  }

  public String[] getAllBlogEntries(String blogSpecification, String authkey) throws RemoteException {
    blog(blogSpecification, authkey);
    List<String> ids = new ArrayList<String>();
    for (Entry entry : entriesOf(blogSpecification)) {
      ids.add(entry.id);
    }
    return ids.toArray(new String[0]);
  }

  public void createBlogEntryComment(String entryURL, String title, String authkey) throws RemoteException {
    Entry entry = entry(entryURL, authkey);
    entry.comments.add(0, user(authkey) + ": " + format(new Date()) + "[" + title + "]");
  }

  public String[] getAllBlogEntryComments(String entryURL, String authkey) throws RemoteException {
    return entry(entryURL, authkey).comments.toArray(new String[0]);
  }

  public SearchResult[] search(String queryString, SearchType searchType, int maxResults, String authkey) throws RemoteException {
    user(authkey);
    String query = (queryString == null) ? "" : queryString.toLowerCase();
    List<SearchResult> results = new ArrayList<SearchResult>();
    for (Entry entry : entries) {
      if (searchType == SearchType.blog && (entry.title + " " + entry.content).toLowerCase().contains(query)) {
        results.add(new SearchResult(entry.blog, entry.title, entry.id));
      }
    }
    return slice(results, maxResults, 0).toArray(new SearchResult[0]);
  }
}
