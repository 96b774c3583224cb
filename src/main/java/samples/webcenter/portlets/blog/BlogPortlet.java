package samples.webcenter.portlets.blog;

import java.io.IOException;
import java.security.Principal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import samples.webcenter.beans.BlogComment;
import samples.webcenter.beans.BlogEntry;
import samples.webcenter.services.wiki.BlogType;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.SearchType;
import samples.webcenter.services.wiki.remote.WikiServiceProxy;

/** A portlet that can perform blog CRUD and search operations on a remote wiki. */
public class BlogPortlet extends GenericPortlet {

  protected static String URL = "url";
  protected static String TYPE = "type";
  protected static String SCOPE = "scope";
  protected static String SHOW = "show";
  protected static String ENTRY_ID = "entry_id";
  protected static String MAX_ENTRIES = "max_entries";
  protected static String TEMPLATE = "template";
  
  /**
   * These names serve as preference keys and session attribute names, and, prefixed with "blog_",
   * as request parameter and request attribute names. A name added here takes part in all of them.
   */
  protected static String[] prefNames = new String[]{URL, TYPE, SCOPE, SHOW, ENTRY_ID, MAX_ENTRIES, TEMPLATE};

  /**
   * Create a wiki service proxy to invoke remote wiki services.
   * 
   * @param request The portlet request
   * @param response The portlet response
   * @return A wiki service proxy, or null if the login failed
   */
  public WikiServiceProxy getWikiServiceProxy(PortletRequest request, PortletResponse response){
    // Connect as the current user, or as anonymous when there is no user,
    // with a fixed passcode
    Principal principal = request.getUserPrincipal();
    String username = (principal != null) ? principal.getName() : "anonymous";
    String passcode = "<WIKI_PASSCODE>";
    String key = null;    
    
    // Retrieve the remote wiki URL from the session 
    String url = (String)request.getPortletSession().getAttribute(URL);
    // With no URL in the session, the proxy is given a null address.
    String wikiProxyUrl = (url != null) ? url + "/owc_wiki/services/WikiRemoteService" : null;

    // Create the proxy 
    WikiServiceProxy wikiProxy = null;
    try {
      wikiProxy = new WikiServiceProxy(wikiProxyUrl);
    } catch (Exception e) {
      request.setAttribute("error_type", "invalid_url");
      request.getPortletSession().removeAttribute("wiki_key");
    }

    // Login and get the key
    try {
      // Other methods read the key back from the session right after this call, so it must be
      // stored before the proxy is returned.
      key = wikiProxy.login(username, passcode);
      request.getPortletSession().setAttribute("wiki_key", key);
      return wikiProxy;
    } catch (Exception e) {
      // The error type is chosen from the exception text, and "404" is checked before "connection
      // refused". An exception without a message sets no error type.
      if (e.getMessage() != null) {
        if (e.getMessage().contains("404")) {
          request.setAttribute("error_type", "invalid_service");
        } else if (e.getMessage().toLowerCase().contains("connection refused")) {
          request.setAttribute("error_type", "invalid_url");
        } else {
          request.setAttribute("error_type", "other");
        }  
      }
      // The key is removed so that no later call uses a key from an earlier login.
      request.getPortletSession().removeAttribute("wiki_key");
    }
    
    return null;
  }

  /**
   * Prepare the request for display on view, edit or help.
   * Retrieve preference values from the portlet preferences, if provided,
   * otherwise from the session (set during previous render or during action).
   * Store preference values found in the portlet preferences in the session
   * for use in subsequent renders or actions.
   * Make the preference values available in the request so they can be rendered.
   * 
   * If doBlog - do blog specific setup.
   * 
   * @param request The portlet request
   * @param response The portlet response
   * @param doBlog Whether to do wiki setup
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void _doIt(RenderRequest request, RenderResponse response, boolean doBlog) throws PortletException, IOException {
    // The content type is set before any output, since the JSPs are included into this response.
    response.setContentType("text/html");
    
    // This is cleared so that only errors from this render reach the page.
    request.removeAttribute("error_type");

    // Retrieve and store preferences
    PortletPreferences prefs = request.getPreferences();
    PortletSession session = request.getPortletSession();
    String name = null;
    String value = null;
    // Try preferences first, then session
    for (int i = 0; i < prefNames.length; i++) {
      name = prefNames[i];
      value = prefs.getValue(name, null);
      if (value == null) {
        value = (String)session.getAttribute(name);
      } else {
        session.setAttribute(name, value);
      }
      request.setAttribute("blog_" + name, value);
    }

    if (doBlog) {      
      // Retrieve the wiki service proxy; error messages are already set if it is null
      WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
      // With no proxy, no blog data is set, but the session values below are still consumed.
      if (wikiProxy != null){
        // Retrieve the wiki service key
        String key = (String)request.getPortletSession().getAttribute("wiki_key");

        // Retrieve the remote wiki URL from the session and make the RSS url available in the request 
        String url = (String)session.getAttribute(URL);
        if (url != null) {
          String blogRssUrl = url + "/owc_wiki/blog/rss.jz";
          request.setAttribute("blog_rss_url", blogRssUrl);
        }
        
        // Identify the type of blog and content to show
        String t = (String)session.getAttribute(TYPE);
        // If fromString throws for a missing or unknown type, the type stays all.
        BlogType type = BlogType.all;
        try {
          type = BlogType.fromString(t);
        } catch (Exception e) {}
        String show = (String)session.getAttribute(SHOW);
        // A missing show setting defaults to all.
        show = (show != null) ? show : "all";
        String scope = (String)session.getAttribute(SCOPE);
        String entryId = (String)session.getAttribute(ENTRY_ID);
        String m = (String)session.getAttribute(MAX_ENTRIES);
        // A missing or non-numeric max_entries falls back to 9999. Zero or negative becomes 1, and
        // the request attribute is overwritten with the Long 1, replacing the string copied from
        // the preferences. For example, "0" or "-3" shows one entry.
        long max = 9999l;
        try {
          max = Long.parseLong(m);
        } catch (Exception e) {}
        if (max <= 0) {
          max = 1l;
          request.setAttribute("blog_max_entries", max);
        }
        
        // Get a list of blogs on the remote instance of the wiki
        try {
          String[] blogNames = wikiProxy.getListofBlogs(type, "", -1, 0, key);
          for (int i = 0; i < blogNames.length; i++){
            // Colons are stripped from each returned blog name.
            blogNames[i] = blogNames[i].replaceAll(":", "");
          }
          request.setAttribute("blog_names", blogNames);
        } catch (Exception e) {
          request.removeAttribute("blog_names");
        }
        
        // Get an array of blog entry ids and contents for the ids
        if ("all".equals(show)) {
          try {
            String[] blogEntryIds = wikiProxy.getAllBlogEntries(scope, key);
            request.setAttribute("blog_entryIds", blogEntryIds);
    
            // One remote call is made per id. Entries and ids stay parallel so sortBlogEntries can
            // pair them by index.
            String[] blogEntries = new String[blogEntryIds.length];
            for (int i = 0; i < blogEntryIds.length; i++) {
              blogEntries[i] = wikiProxy.getBlogEntry(blogEntryIds[i], key);
            }
            TreeMap<Long, BlogEntry> sortedEntries = sortBlogEntries(blogEntries, blogEntryIds);
            request.setAttribute("blog_entries", sortedEntries);
    
            // Get an array of blog comments for each blog entry       
            Iterator<Long> keyIterator = sortedEntries.keySet().iterator();
            BlogEntry blogEntry = null;
            Long entryKey = null;
            // The array is sized by the number of entries that parsed and indexed in map order.
            // Only the first max slots are filled and the rest stay 0. One remote comment call is
            // made per shown entry.
            int[] blogCommentSizes = new int[sortedEntries.size()];
            for (int i = 0; (keyIterator.hasNext() && i < max); i++) {
              entryKey = keyIterator.next();
              blogEntry = sortedEntries.get(entryKey);
              String[] blogComments = wikiProxy.getAllBlogEntryComments(blogEntry.getId(), key);
              blogCommentSizes[i] = blogComments.length;
            }
            request.setAttribute("blog_comment_sizes", blogCommentSizes);
          } catch (Exception e) {e.printStackTrace();
            request.setAttribute("error_type", "invalid_blog");
          }
        } else if ((entryId != null) && !"".equals(entryId)) {
          try {
            // Get the specific blog entry
            String entry = wikiProxy.getBlogEntry(entryId, key);
            BlogEntry blogEntry = parseBlogEntry(entry, entryId);
            request.setAttribute("blog_entry", blogEntry);
            
            // Get an array of blog comments for the entry
            String[] blogComments = wikiProxy.getAllBlogEntryComments(entryId, key);
            TreeMap<Long, BlogComment> sortedComments = sortBlogComments(blogComments);
            request.setAttribute("blog_comments", sortedComments);
          } catch (Exception e) {
            request.setAttribute("error_type", "invalid_blog_entry");
          }
        }
      }
    }

    // Retrieve possible search results, clearing out session attributes
    request.setAttribute("search_results", request.getPortletSession().getAttribute("search_results"));
    request.getPortletSession().removeAttribute("search_results");
    request.setAttribute("blog_search_text", request.getPortletSession().getAttribute("blog_search_text"));
    request.getPortletSession().removeAttribute("blog_search_text");
    request.setAttribute("blog_create", request.getPortletSession().getAttribute("blog_create"));
    request.getPortletSession().removeAttribute("blog_create");
    request.setAttribute("blog_settings", request.getPortletSession().getAttribute("blog_settings"));
    request.getPortletSession().removeAttribute("blog_settings");
  }
  
  /**
   * Create a map of blog entries.
   * Use entry timestamps as keys, and sort by date descending
   * 
   * @param entries Array of blog entries
   * @param ids Array of blog ids
   * @return TreeMap<Long, BlogEntry> a sorted map of timestamps and entries.
   */
  public TreeMap<Long, BlogEntry> sortBlogEntries(String[] entries, String[] ids) {
    // Reverse order puts the newest entry first, and the comment-size array in _doIt is filled in
    // this order.
    TreeMap<Long, BlogEntry> map = new TreeMap<Long, BlogEntry>(Collections.reverseOrder());
    
    if (entries != null) {    
      BlogEntry blogEntry = null;
      Long key = null;
      for (int i = 0; i < entries.length; i++) {
        blogEntry = parseBlogEntry(entries[i], ids[i]);
        if (blogEntry != null) {          
          // Keys are millisecond timestamps, and a taken key is lowered by 1 ms until it is free.
          // In this reverse-ordered map, two entries at the same time T get T and T-1, so the one
          // parsed later is shown after the other.
          key = blogEntry.getDate().getTime();
          // Handle possibility of blog entries on same date
          while (map.get(key) != null) {
            key = new Long(key.longValue() - 1);
          }
          map.put(key, blogEntry);
        }
      }
      return map;
    }

    return map;
  }
  
  /**
   * Parse a blog entry into BlogEntry fields including id, author,
   * title, date and content.
   *
   * @param entry The blog entry
   * @param id The blog id
   * @return BlogEntry the parsed blog entry
   */
  public BlogEntry parseBlogEntry(String entry, String id) {    
    String strDateFormat = "MM/dd/yyyy HH:mm";
    // SimpleDateFormat is not thread-safe, so a new instance per call keeps concurrent requests
    // from sharing one.
    SimpleDateFormat dfDate = new SimpleDateFormat(strDateFormat);
    BlogEntry blogEntry = null;
      
    // Matches a date and time as M/d/yyyy HH:mm, with optional leading zeros on month and day, a
    // 19xx or 20xx year and a two-digit 24-hour hour. The loop keeps only the first match, so the
    // entry is split at the first date-like text it contains.
    String regex = "((0[1-9]|1[012]|[1-9])/(0[1-9]|[1-9]|[12][0-9]|3[01])/(19|20)\\d{2} (0[0-9]|1[0-9]|2[0-3])):([0-5][0-9])";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(entry);     
    int start = -1;
    int end = -1;  
    while (matcher.find()) {
      if (start == -1) {
        start = matcher.start();
        end = matcher.end();
      }
    }

    // The entry is expected as "author: title", two characters, the date, one character, then the
    // content. The title ends two characters before the date, and the content starts one character
    // after it. Without ": " or a matching date, the substring calls throw and the exception
    // reaches the caller.
    String author = entry.substring(0, entry.indexOf(": ")).trim();
    String title = entry.substring(entry.indexOf(": ") + 1, start - 2).trim();
    String dateTime = entry.substring(start, end);
    String content = entry.substring(end + 1);

    // An unparsable date returns null, and both sorters skip null results.
    Date date = null;
    try {
      date = dfDate.parse(dateTime);
      blogEntry = new BlogEntry(id, author, title, date, content);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return blogEntry;
  }

  /**
   * Create a map of blog comments.
   * Sort by date ascending
   * 
   * @param comments Array of blog comments
   * @return TreeMap<Long, BlogComment> a sorted map of timestamps and comments.
   */
  public TreeMap<Long, BlogComment> sortBlogComments(String[] comments) {
    TreeMap<Long, BlogComment> map = new TreeMap<Long, BlogComment>();
    
    if (comments != null) {    
      BlogComment blogComment = null;
      Long key = null;
      for (int i = 0; i < comments.length; i++) {
        blogComment = parseBlogComment(comments[i]);
        if (blogComment != null) {
          // This uses the same collision rule as for entries, but this map is ascending. Of two
          // comments at time T, the one parsed later gets T-1 and sorts before the other.
          key = blogComment.getDate().getTime();
          // Handle possibility of blog comments on same date
          while (map.get(key) != null) {
            key = new Long(key.longValue() - 1);
          }
          map.put(key, blogComment);
        }
      }
      return map;
    }

    return map;
  }

  /**
   * Parse a blog comment into BlogComment fields including user name,
   * date and comment.
   *
   * @param comment The blog comment
   * @return BlogComment the parsed blog comment
   */
  public BlogComment parseBlogComment(String comment) {
    String strDateFormat = "MM/dd/yyyy HH:mm";
    SimpleDateFormat dfDate = new SimpleDateFormat(strDateFormat);
    BlogComment blogComment = null;
      
    // Comment format is
    // username: date[comment body]
    
    int index = comment.indexOf(": ");
    // A comment is expected as author, ": ", date, "[", body, and one closing character that is
    // dropped. A missing ": " or "[" makes substring throw.
    String author = comment.substring(0, index);
    // index + 1 keeps the space after the colon at the start of the date text.
    String remainder = comment.substring(index + 1);
    index = remainder.indexOf("[");
    String dateTime = remainder.substring(0, index);
    String content = remainder.substring(index + 1, remainder.length() - 1);

    Date date = null;
    try {
      date = dfDate.parse(dateTime);
      blogComment = new BlogComment(author, date, content);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return blogComment;
  }

  /**
   * Implements do view mode.
   *
   * @param request The portlet request
   * @param response The portlet response
   *
   * @exception PortletException
   * @exception IOException
   */
  public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
    _doIt(request, response, true);
    PortletContext context = getPortletContext();
    PortletRequestDispatcher rd = context.getRequestDispatcher("/samples/webcenter/portlets/blog/view.jsp");
    rd.include(request, response);
  }

  /**
   * Implements do edit mode.
   *
   * @param request The portlet request
   * @param response The portlet response
   *
   * @exception PortletException
   * @exception IOException
   */
  public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
    _doIt(request, response, true);
    PortletContext context = getPortletContext();
    PortletRequestDispatcher rd = context.getRequestDispatcher("/samples/webcenter/portlets/blog/edit.jsp");
    rd.include(request, response);
  }

  /**
   * Implements do help mode.
   *
   * @param request The portlet request
   * @param response The portlet response
   *
   * @exception PortletException
   * @exception IOException
   */
  public void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
    _doIt(request, response, true);
    PortletContext context = getPortletContext();
    PortletRequestDispatcher rd = context.getRequestDispatcher("/samples/webcenter/portlets/blog/help.jsp");
    rd.include(request, response);
  }

  /**
   * Implements actions from edit and view modes.
   * 
   * If action is in view mode, supported actions are:
   * 
   * blog_action is 'update' - update the current blog entry.
   * blog_action is 'create' - create a new blog entry.
   * blog_action is 'comment' - create a new comment for the current blog entry.
   * blog_action is 'search' - search blog entries using blog_search_text.
   * blog_action is 'create_blog' - enable a personal blog for the user
   * blog_action is 'delete' - delete the current blog entry.
   * blog_action is 'settings' - display blog settings screen
   * 
   * If action is in edit mode, parse preferences from the request parameters, 
   * store the preferences and return to view mode.
   * 
   * @param request The action request
   * @param response The action response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
    // parsePrefs runs before the action, so posted blog_* values are already in the session when
    // the action reads scope or entry id.
    if (request.getPortletMode().equals(PortletMode.VIEW)) {
      parsePrefs(request, response);
      
      // Store the create parameter for the next render
      request.getPortletSession().setAttribute("blog_create", request.getParameter("blog_create"));

      String action = request.getParameter("blog_action");      
      if (action != null) {
        if ("update".equals(action)) {
          updateBlogEntry(request, response);
        } else if ("create".equals(action)) {
          createBlogEntry(request, response);
        } else if ("delete".equals(action)) {
          deleteBlogEntry(request, response);
        } else if ("comment".equals(action)) {
          addBlogComment(request, response);
        } else if ("search".equals(action)) {
          searchBlog(request, response);
        } else if ("create_blog".equals(action)) {
          createBlog(request, response);
        } else if ("settings".equals(action)) {
          request.getPortletSession().setAttribute("blog_settings", "true");
        }
      }
    } else if (request.getPortletMode().equals(PortletMode.EDIT)) {
      parsePrefs(request, response);
      // Edit mode stores the posted values, then returns to view.
      response.setPortletMode(PortletMode.VIEW);
    }
  }

  /**
   * Enables a user blog.
   * 
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void createBlog(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    String scope = request.getParameter("blog_scope");

    String description = "";
    // Users can only create a blog under their own scope
    if (request.getUserPrincipal() != null && request.getUserPrincipal().getName().equals(scope)) {
      // Retrieve preferences
      PortletPreferences prefs = request.getPreferences();
      
      // Retrieve the wiki service proxy
      WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
      if (wikiProxy == null){
        // Error messages already set
        return;
      }
      
      // Retrieve the wiki service key
      String key = (String)request.getPortletSession().getAttribute("wiki_key");  
      
      // Enable the user's personal blog
      try {
        wikiProxy.enablePersonalBlog(description, true, key);
        // Set preferences
        prefs.setValue(SCOPE, scope);
        request.getPortletSession().setAttribute(SCOPE, scope);
        prefs.store();
      } catch (Exception e) {
        request.setAttribute("error_type", "invalid_blog");
      }
    } else {
      request.setAttribute("error_type", "invalid_blog");
    }
  }

  /**
   * Creates a blog entry.
   * 
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void createBlogEntry(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    // Retrieve the blog entry content and title
    String content = request.getParameter("blog_content");
    String title = request.getParameter("blog_title");
    
    // Retrieve preferences
    PortletPreferences prefs = request.getPreferences();
    String scope = (String)request.getPortletSession().getAttribute(SCOPE);
    
    // Retrieve the wiki service proxy
    WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
    if (wikiProxy == null){
      // Error messages already set
      return;
    }
    
    // Retrieve the wiki service key
    String key = (String)request.getPortletSession().getAttribute("wiki_key");  
    
    // Create an entry and set the prefs to the new blog entry
    try {
      wikiProxy.createBlogEntry(scope, title, content, key);
      // Wait a second before reading back the entries
      Thread.sleep(1000);
      String[] entries = wikiProxy.getAllBlogEntries(scope, key);      
      // Most recent is first
      String id = entries[0];
      // Set preferences
      prefs.setValue(ENTRY_ID, id);
      request.getPortletSession().setAttribute(ENTRY_ID, id);
      prefs.store();
    } catch (Exception e) {
      // Set the blog to show as all if unable to create and display a single entry 
      prefs.setValue(SHOW, "all");
      request.getPortletSession().setAttribute(SHOW, "all");
      prefs.setValue(ENTRY_ID, null);
      request.getPortletSession().removeAttribute(ENTRY_ID);
      prefs.store();
    }
  }
  
  /**
   * Deletes a blog entry.
   *
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void deleteBlogEntry(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    // Retrieve preferences
    PortletPreferences prefs = request.getPreferences();
    String scope = (String)request.getPortletSession().getAttribute(SCOPE);
    String id = (String)request.getPortletSession().getAttribute(ENTRY_ID);
    
    // Retrieve the wiki service proxy
    WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
    if (wikiProxy == null){
      // Error messages already set
      return;
    }
    
    // Retrieve the wiki service key
    String key = (String)request.getPortletSession().getAttribute("wiki_key");

    try {
      wikiProxy.deleteBlogEntry(id, key);
      String[] entries = wikiProxy.getAllBlogEntries(scope, key);      
      // Most recent is first
      id = entries[0];
      // Set preferences
      prefs.setValue(ENTRY_ID, id);
      request.getPortletSession().setAttribute(ENTRY_ID, id);
      prefs.store();
    } catch (Exception e) {
      // Set the blog to show as all if unable to display a single entry 
      prefs.setValue(SHOW, "all");
      request.getPortletSession().setAttribute(SHOW, "all");
      prefs.setValue(ENTRY_ID, null);
      request.getPortletSession().removeAttribute(ENTRY_ID);
      prefs.store();
    }
  }
  
  /**
   * Updates a blog entry.
   *
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void updateBlogEntry(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    // Retrieve the blog content and title
    String content = request.getParameter("blog_content");
    String title = request.getParameter("blog_title");
    String id = (String)request.getPortletSession().getAttribute(ENTRY_ID);
    
    // Retrieve the wiki service proxy
    WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
    if (wikiProxy == null){
      // Error messages already set
      return;
    }
    
    // Retrieve the wiki service key
    String key = (String)request.getPortletSession().getAttribute("wiki_key");

    try {
      wikiProxy.editBlogEntry(id, title, content, key);
    } catch (Exception e) {
    }
  }
  
  /**
   * Add a blog comment.
   *
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void addBlogComment(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    // Retrieve the comment text
    String text = request.getParameter("blog_comment_text");
    // The literal string "null" is treated like a missing parameter. An empty comment is still
    // sent.
    text = ((text != null) && !"null".equals(text)) ? text : "";
    String id = (String)request.getPortletSession().getAttribute(ENTRY_ID);
    
    // Retrieve the wiki service proxy
    WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
    if (wikiProxy == null){
      // Error messages already set
      return;
    }
    
    // Retrieve the wiki service key
    String key = (String)request.getPortletSession().getAttribute("wiki_key");

    // Create a comment
    try {
      wikiProxy.createBlogEntryComment(id, text, key);
    } catch (Exception e) {
    }
  }
 
  /**
   * Search a wiki.
   *
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void searchBlog(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    // Retrieve the query expression
    String text = request.getParameter("blog_search_text");
    // The text is saved before login so that it shows again on the next render even when no proxy
    // can be created.
    request.getPortletSession().setAttribute("blog_search_text", text);
    
    // Retrieve the wiki service proxy
    WikiServiceProxy wikiProxy = getWikiServiceProxy(request, response);
    if (wikiProxy == null){
      // Error messages already set
      return;
    }
    
    // Retrieve the wiki service key
    String key = (String)request.getPortletSession().getAttribute("wiki_key");
    
    try {
      // Search for search criteria, max 200 results
      SearchResult[] results = wikiProxy.search(text, SearchType.blog, 200, key);
      // Store results
      request.getPortletSession().setAttribute("search_results", results);
    } catch (Exception e) {
    }
  }

  /**
   * Sets portlet preferences
   * 
   * @param request The portlet request
   * @param response The portlet response
   * 
   * @exception PortletException
   * @exception IOException
   */
  public void parsePrefs(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    PortletPreferences prefs = request.getPreferences();
    String name = null;
    String value = null;
    PortletSession session = request.getPortletSession();
    for (int i = 0; i < prefNames.length; i++) {
      name = prefNames[i];
      value = request.getParameter("blog_" + name);
      // The wiki URL is set in edit mode only
      if (value != null && (!URL.equals(name) || request.getPortletMode().equals(PortletMode.EDIT))) {
        prefs.setValue(name, value);
        session.setAttribute(name, value);
      }
    }
    try {
      // Store failures are ignored, but values already set in the session still apply for this
      // session.
      prefs.store();
    } catch(Exception e) { 
    }
  }

}
