<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<form method="post" action="<portlet:actionURL portletMode="edit"/>">
<table>
  <tr><td>Wiki URL</td><td><input name="wiki_url" value="${wiki_url}" size="40"/></td></tr>
  <tr><td>Domain</td><td><input name="wiki_scope" value="${wiki_scope}"/></td></tr>
  <tr><td>Page</td><td><input name="wiki_page" value="${wiki_page}"/></td></tr>
  <tr><td>Theme</td><td><input name="wiki_theme" value="${wiki_theme}"/></td></tr>
  <tr><td>Inline</td><td><select name="wiki_inline">
    <option value="false">No</option>
    <option value="true" ${wiki_inline == 'true' ? 'selected' : ''}>Yes</option>
  </select></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
