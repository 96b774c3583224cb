<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<form method="post" action="<portlet:actionURL portletMode="edit"/>">
<table>
  <tr><td>Wiki URL</td><td><input name="blog_url" value="${blog_url}" size="40"/></td></tr>
  <tr><td>Blog type</td><td><select name="blog_type">
    <option value="0">Personal blog</option>
    <option value="1" ${blog_type == '1' ? 'selected' : ''}>Domain blog</option>
  </select></td></tr>
  <tr><td>Blog (user or domain name)</td><td><input name="blog_scope" value="${blog_scope}"/></td></tr>
  <tr><td>Theme</td><td><input name="blog_theme" value="${blog_theme}"/></td></tr>
  <tr><td>Inline</td><td><select name="blog_inline">
    <option value="false">No</option>
    <option value="true" ${blog_inline == 'true' ? 'selected' : ''}>Yes</option>
  </select></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
