<%@ page contentType="text/html" %>
<p>This portlet shows, in an iframe, the entries of a blog on a remote WebCenter wiki.</p>
<p>In edit mode set the wiki URL (e.g. http://localhost:8080), the blog type (personal or domain) and the blog (a user's or a domain's name),
the theme (the page's style class) and whether to show the page inline, without the wiki's own heading.
"Settings" in the view shows the same form.</p>
