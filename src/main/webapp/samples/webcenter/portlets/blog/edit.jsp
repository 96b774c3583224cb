<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<form method="post" action="<portlet:actionURL/>">
<table>
  <tr><td>Wiki URL</td><td><input name="blog_url" value="${blog_url}" size="40"/></td></tr>
  <tr><td>Blog type</td><td><select name="blog_type">
    <option value="all">All blogs</option>
    <option value="personal" ${blog_type == 'personal' ? 'selected' : ''}>Personal blogs</option>
    <option value="domain" ${blog_type == 'domain' ? 'selected' : ''}>Domain blogs</option>
  </select></td></tr>
  <tr><td>Blog (user or domain name)</td><td><input name="blog_scope" value="${blog_scope}"/></td></tr>
  <tr><td>Show</td><td><select name="blog_show">
    <option value="all">All entries</option>
    <option value="entry" ${blog_show == 'entry' ? 'selected' : ''}>One entry</option>
  </select></td></tr>
  <tr><td>Entry id</td><td><input name="blog_entry_id" value="${blog_entry_id}"/></td></tr>
  <tr><td>Entries at most</td><td><input name="blog_max_entries" value="${blog_max_entries}" size="4"/></td></tr>
  <tr><td>Template</td><td><input name="blog_template" value="${blog_template}"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
