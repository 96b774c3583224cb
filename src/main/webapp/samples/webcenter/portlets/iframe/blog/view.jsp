<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<% if ("settings".equals(request.getAttribute("blog_action"))) { %>
<jsp:include page="/samples/webcenter/portlets/iframe/blog/edit.jsp"/>
<% } else if (request.getAttribute("blog_src") != null) { %>
<iframe src="${blog_src}" width="100%" height="400" frameborder="0"></iframe>
<p><a href="<portlet:actionURL><portlet:param name="blog_action" value="settings"/></portlet:actionURL>">Settings</a></p>
<% } else { %>
<p>No wiki URL is set. <a href="<portlet:renderURL portletMode="edit"/>">Set it in edit mode</a>.</p>
<% } %>
