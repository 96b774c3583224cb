<%@ page contentType="text/html" %>
<p>The Blog portlet reads and writes a blog on a remote WebCenter wiki: it lists the newest entries with their
comment counts, opens one entry with its comments, and lets you write, update, delete, comment on and search entries.
"Create my blog" enables your personal blog on the wiki.</p>
<p>In edit mode set the wiki URL (e.g. http://localhost:8080), the blog type, the blog (a user's or a domain's name),
whether to show all entries or one, the entry id, how many entries to list, and a template.</p>
