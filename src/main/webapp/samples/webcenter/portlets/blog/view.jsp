<%@ page contentType="text/html" import="java.util.*,java.text.SimpleDateFormat,samples.webcenter.beans.*,samples.webcenter.services.wiki.SearchResult" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<%
  String error = (String)request.getAttribute("error_type");
  String[] blogNames = (String[])request.getAttribute("blog_names");
  Map<Long, BlogEntry> entries = (Map<Long, BlogEntry>)request.getAttribute("blog_entries");
  int[] commentSizes = (int[])request.getAttribute("blog_comment_sizes");
  BlogEntry entry = (BlogEntry)request.getAttribute("blog_entry");
  Map<Long, BlogComment> comments = (Map<Long, BlogComment>)request.getAttribute("blog_comments");
  SearchResult[] results = (SearchResult[])request.getAttribute("search_results");
  long max = 9999;
  try {
    max = Long.parseLong(String.valueOf(request.getAttribute("blog_max_entries")));
  } catch (Exception e) {}
  SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
  String user = renderRequest.getRemoteUser();
%>
<% if ("invalid_url".equals(error)) { %>
<p class="portlet-msg-error">The wiki at "${blog_url}" cannot be reached. Set its URL in edit mode.</p>
<% } else if ("invalid_service".equals(error)) { %>
<p class="portlet-msg-error">No wiki service answers at "${blog_url}". Check the URL in edit mode.</p>
<% } else if ("other".equals(error)) { %>
<p class="portlet-msg-error">The wiki refused the login.</p>
<% } else if ("invalid_blog".equals(error)) { %>
<p class="portlet-msg-error">There is no blog "${blog_scope}". Choose one in the settings.</p>
<% } else if ("invalid_blog_entry".equals(error)) { %>
<p class="portlet-msg-error">There is no blog entry "${blog_entry_id}".</p>
<% } %>

<% if (request.getAttribute("blog_settings") != null) { %>
<form method="post" action="<portlet:actionURL/>">
  <p>Blog: <select name="blog_scope">
  <% for (int i = 0; blogNames != null && i < blogNames.length; i++) { %>
    <option <%= blogNames[i].equals(request.getAttribute("blog_scope")) ? "selected" : "" %>><%= blogNames[i] %></option>
  <% } %>
  </select></p>
  <p>Show: <select name="blog_show">
    <option value="all">All entries</option>
    <option value="entry" ${blog_show == 'entry' ? 'selected' : ''}>One entry</option>
  </select></p>
  <p>Entries at most: <input name="blog_max_entries" value="${blog_max_entries}" size="4"/></p>
  <input type="submit" value="Save settings"/>
</form>
<% } else if (request.getAttribute("blog_create") != null) { %>
<form method="post" action="<portlet:actionURL/>">
  <input type="hidden" name="blog_action" value="create"/>
  <p>Title: <input name="blog_title" size="40"/></p>
  <p><textarea name="blog_content" rows="6" cols="50"></textarea></p>
  <input type="submit" value="Publish"/>
</form>
<% } else if (results != null) { %>
<h4>Search results for "${blog_search_text}"</h4>
<ul>
<% for (SearchResult result : results) { %>
  <li><a href="<portlet:actionURL><portlet:param name="blog_show" value="entry"/><portlet:param name="blog_entry_id" value="<%= result.getUrl() %>"/></portlet:actionURL>"><%= result.getTitle() %></a> (<%= result.getScope() %>)</li>
<% } %>
</ul>
<% } else if (entry != null) { %>
<h4><%= entry.getTitle() %></h4>
<p><i><%= entry.getAuthor() %>, <%= df.format(entry.getDate()) %></i></p>
<div><%= entry.getContent() %></div>
<h5>Comments</h5>
<% for (BlogComment comment : comments.values()) { %>
<p><b><%= comment.getAuthor() %></b>, <%= df.format(comment.getDate()) %>: <%= comment.getContent() %></p>
<% } %>
<form method="post" action="<portlet:actionURL/>">
  <input type="hidden" name="blog_action" value="comment"/>
  <textarea name="blog_comment_text" rows="2" cols="50"></textarea>
  <input type="submit" value="Comment"/>
</form>
<form method="post" action="<portlet:actionURL/>">
  <input type="hidden" name="blog_action" value="update"/>
  <p>Title: <input name="blog_title" size="40" value="<%= entry.getTitle() %>"/></p>
  <p><textarea name="blog_content" rows="6" cols="50"><%= entry.getContent() %></textarea></p>
  <input type="submit" value="Update"/>
</form>
<form method="post" action="<portlet:actionURL/>">
  <input type="hidden" name="blog_action" value="delete"/>
  <input type="submit" value="Delete"/>
</form>
<p><a href="<portlet:actionURL><portlet:param name="blog_show" value="all"/></portlet:actionURL>">All entries</a></p>
<% } else if (entries != null) { %>
<% int i = 0;
   for (Iterator<BlogEntry> it = entries.values().iterator(); it.hasNext() && i < max; i++) {
     BlogEntry e = it.next(); %>
<h4><a href="<portlet:actionURL><portlet:param name="blog_show" value="entry"/><portlet:param name="blog_entry_id" value="<%= e.getId() %>"/></portlet:actionURL>"><%= e.getTitle() %></a></h4>
<p><i><%= e.getAuthor() %>, <%= df.format(e.getDate()) %>, <%= commentSizes[i] %> comment(s)</i></p>
<div><%= e.getContent() %></div>
<% } %>
<% } %>

<form method="post" action="<portlet:actionURL/>">
  <input type="hidden" name="blog_action" value="search"/>
  <input name="blog_search_text" size="20"/> <input type="submit" value="Search"/>
</form>
<p>
  <a href="<portlet:actionURL><portlet:param name="blog_create" value="true"/></portlet:actionURL>">New entry</a> |
  <a href="<portlet:actionURL><portlet:param name="blog_action" value="settings"/></portlet:actionURL>">Settings</a>
<% if (user != null) { %>
  | <a href="<portlet:actionURL><portlet:param name="blog_action" value="create_blog"/><portlet:param name="blog_scope" value="<%= user %>"/></portlet:actionURL>">Create my blog</a>
<% } %>
<% if (request.getAttribute("blog_rss_url") != null) { %>
  | <a href="${blog_rss_url}">RSS</a>
<% } %>
</p>
